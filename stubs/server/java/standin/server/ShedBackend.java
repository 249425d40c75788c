package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import standin.server.StandInServer.Refusal;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

/**
 * The Shed wristband registration service, from its data file (stubs/server/shed.json): POST
 * {baseUrl}/events/{eventId}/registrants with a bearer access token and url-encoded fields. It checks email, birth_year,
 * phone, registration_code (codeLength characters), terms=true and weekend (1 or 2); a code must be one of that
 * weekend's codes and not used yet. A registration answers {"data":{"registrant":{"id":…,…}}} with a new id, counted
 * from firstRegistrantId; a refusal answers 422 {"errors":{field:[reason]}}.
 */
final class ShedBackend implements StandInServer.Backend {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final URI base;
    private final String token;
    private final String eventId;
    private final int codeLength;
    private final int firstId;
    private final Map<String, Set<String>> codes = new HashMap<>();
    /** Used codes and the registrant each went to. */
    private final Map<String, Integer> used = new HashMap<>();

    ShedBackend(Path data) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
        base = URI.create(root.get("baseUrl").getAsString());
        token = root.get("accessToken").getAsString();
        eventId = root.get("eventId").getAsString();
        codeLength = root.get("codeLength").getAsInt();
        firstId = root.get("firstRegistrantId").getAsInt();
        root.getAsJsonObject("codes").entrySet().forEach(weekend -> {
            Set<String> set = new HashSet<>();
            weekend.getValue().getAsJsonArray().forEach(code -> set.add(code.getAsString()));
            codes.put(weekend.getKey(), set);
        });
    }

    @Override
    public void register(StandInServer server) {
        server.route(base.getHost(), base.getPath() + "/events", this::registrants);
    }

    @Override
    public synchronized void reset() {
        used.clear();
    }

    private synchronized Response registrants(Request request) {
        if (!request.method.equals("POST") || !request.path.equals(base.getPath() + "/events/" + eventId + "/registrants")) {
            throw new Refusal(404, "No endpoint " + request.method + " " + request.path);
        }
        if (!("Bearer " + token).equals(request.headers.getFirst("Authorization"))) {
            throw new Refusal(401, "Unknown access token");
        }
        Map<String, String> form = StandInServer.query(new String(request.body, StandardCharsets.UTF_8));
        JsonObject errors = new JsonObject();
        check(errors, form, "email", value -> EMAIL.matcher(value).matches());
        check(errors, form, "birth_year", value -> value.matches("\\d{4}"));
        check(errors, form, "phone", value -> value.replaceAll("\\D", "").length() >= 10);
        check(errors, form, "registration_code", value -> value.length() == codeLength);
        check(errors, form, "terms", "true"::equals);
        check(errors, form, "weekend", codes::containsKey);
        String code = form.get("registration_code");
        if (errors.size() == 0 && !codes.get(form.get("weekend")).contains(code)) {
            errors.add("registration_code", reason("unknown"));
        } else if (errors.size() == 0 && used.containsKey(code)) {
            errors.add("registration_code", reason("taken"));
        }
        if (errors.size() > 0) {
            JsonObject answer = new JsonObject();
            answer.add("errors", errors);
            return new Response(422, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
        int id = firstId + used.size();
        used.put(code, id);
        JsonObject registrant = new JsonObject();
        registrant.addProperty("id", id);
        registrant.addProperty("event_id", Integer.parseInt(eventId));
        registrant.addProperty("weekend", Integer.parseInt(form.get("weekend")));
        registrant.addProperty("registration_code", code);
        registrant.addProperty("email", form.get("email"));
        JsonObject data = new JsonObject();
        data.add("registrant", registrant);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return Response.json(answer);
    }

    private static void check(JsonObject errors, Map<String, String> form, String field, java.util.function.Predicate<String> valid) {
        String value = form.get(field);
        if (value == null || value.isEmpty()) {
            errors.add(field, reason("required"));
        } else if (!valid.test(value)) {
            errors.add(field, reason("invalid"));
        }
    }

    private static JsonElement reason(String reason) {
        JsonArray reasons = new JsonArray();
        reasons.add(reason);
        return reasons;
    }
}
