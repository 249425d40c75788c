package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.server.StandInServer.Refusal;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

/**
 * The rich push alerts under alerts/festival-2020/ (GOWebServiceUtils' ALERT_PATH_GET_LIST and ALERT_PATH_GET_ITEM), on
 * the pre-production and production hosts alike, from its data file (stubs/server/alerts.json). Both paths answer a
 * JSON array of {id, title, message}: the list every alert that has a version in the language, in the file's order;
 * the item that alert's version in the language, or nothing when it has none.
 */
final class AlertsBackend implements StandInServer.Backend {
    static final List<String> HOSTS = List.of("preprod-api1.eventservice.example", "cdn-api1.eventservice.example");
    private static final String ROOT = "/alerts/festival-2020";
    private static final Pattern PATH = Pattern.compile(ROOT + "/(?:list|alert-([^/]+))/lang-(\\d+)/([^/]+)/?");

    private final Set<String> appKeys = new HashSet<>();
    /** Alert id to its content by language number. */
    private final Map<String, JsonObject> alerts = new LinkedHashMap<>();

    AlertsBackend(Path data) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
        root.getAsJsonArray("appKeys").forEach(key -> appKeys.add(key.getAsString()));
        root.getAsJsonArray("alerts").forEach(element -> {
            JsonObject alert = element.getAsJsonObject();
            if (alerts.put(alert.get("id").getAsString(), alert.getAsJsonObject("content")) != null) {
                throw new IllegalStateException(data + ": alert id " + alert.get("id") + " twice");
            }
        });
    }

    @Override
    public void register(StandInServer server) {
        HOSTS.forEach(host -> server.route(host, ROOT, this::alerts));
    }

    @Override
    public void reset() {
        // Nothing changes while serving.
    }

    private Response alerts(Request request) {
        Matcher path = PATH.matcher(request.path);
        if (!request.method.equals("GET") || !path.matches()) {
            throw new Refusal(404, "No endpoint " + request.method + " " + request.path);
        }
        if (!appKeys.contains(path.group(3))) {
            throw new Refusal(401, "Unknown app key");
        }
        String id = path.group(1);
        String lang = path.group(2);
        if (id != null && !alerts.containsKey(id)) {
            throw new Refusal(404, "No alert " + id);
        }
        JsonArray answer = new JsonArray();
        alerts.forEach((alertId, content) -> {
            if ((id == null || id.equals(alertId)) && content.has(lang)) {
                JsonObject version = content.getAsJsonObject(lang).deepCopy();
                version.addProperty("id", alertId);
                answer.add(version);
            }
        });
        return Response.json(answer);
    }
}
