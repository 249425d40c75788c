package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import standin.server.StandInServer.Refusal;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

/**
 * The Square ordering server (SquareEndpoint) under api/ordering/festival-2020/square/<token>/v2/, on the production and
 * pre-production hosts alike, from its data file (stubs/server/ordering.json): the catalog (GET catalog/list?types=...)
 * and the locations (GET locations), in pages of pageSize with a cursor; orders posted for a location
 * (POST locations/<id>/orders) are kept, each paid by one tender, and listed by POST locations/<id>/transactions.
 * Every request needs an Authorization "<app>:<seconds>:<Base64 HMAC-SHA256 of app:seconds under hmacKey>" (401) and
 * a known token (401).
 */
final class OrderingBackend implements StandInServer.Backend {
    static final List<String> HOSTS = List.of("custom-backend.example", "preprod-custom-backend.example");
    private static final String ROOT = "/api/ordering/festival-2020/square";
    private static final Pattern PATH =
            Pattern.compile(ROOT + "/([^/]+)/v2/(?:catalog/(list)|locations(?:/([^/]+)/(orders|transactions))?)");

    private final byte[] hmacKey;
    private final List<String> tokens;
    private final int pageSize;
    private final JsonArray locations;
    private final JsonArray catalog;
    /** Location id to the transactions of the orders posted there, oldest first. */
    private final Map<String, JsonArray> transactions = new HashMap<>();
    private int posted;

    OrderingBackend(Path data) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
        hmacKey = root.get("hmacKey").getAsString().getBytes(StandardCharsets.UTF_8);
        tokens = strings(root.getAsJsonArray("tokens"), null);
        pageSize = root.get("pageSize").getAsInt();
        locations = root.getAsJsonArray("locations");
        catalog = root.getAsJsonArray("catalog");
    }

    @Override
    public void register(StandInServer server) {
        HOSTS.forEach(host -> server.route(host, ROOT, this::handle));
    }

    @Override
    public synchronized void reset() {
        transactions.clear();
        posted = 0;
    }

    private synchronized Response handle(Request request) {
        Matcher path = PATH.matcher(request.path);
        if (!path.matches() || request.method.equals("GET") != (path.group(4) == null)) {
            throw new Refusal(404, "No endpoint " + request.method + " " + request.path);
        }
        if (!signed(request.headers.getFirst("Authorization"))) {
            throw new Refusal(401, "Wrong signature");
        }
        if (!tokens.contains(path.group(1))) {
            throw new Refusal(401, "Unknown token");
        }
        String cursor = request.query.get("cursor");
        if (path.group(2) != null) {
            List<String> types = Arrays.asList(request.query.getOrDefault("types", "").split(","));
            JsonArray objects = new JsonArray();
            catalog.forEach(object -> {
                if (types.contains(object.getAsJsonObject().get("type").getAsString())) {
                    objects.add(object);
                }
            });
            return page("objects", objects, cursor);
        }
        if (path.group(3) == null) {
            return page("locations", locations, cursor);
        }
        String location = path.group(3);
        if (!strings(locations, "id").contains(location)) {
            throw new Refusal(404, "No location " + location);
        }
        JsonObject body = request.json();
        JsonArray kept = transactions.computeIfAbsent(location, id -> new JsonArray());
        if (path.group(4).equals("transactions")) {
            return page("transactions", kept, body.has("cursor") ? body.get("cursor").getAsString() : null);
        }
        JsonObject answer = new JsonObject();
        answer.add("order", order(location, body));
        return Response.json(answer);
    }

    /** The order of a create-order body, given its id and total, and the transaction that pays it kept. */
    private JsonObject order(String location, JsonObject body) {
        JsonObject order;
        long total = 0;
        String currency = null;
        try {
            order = body.getAsJsonObject("order").deepCopy();
            for (JsonElement line : order.getAsJsonArray("line_items")) {
                JsonObject price = line.getAsJsonObject().getAsJsonObject("base_price_money");
                total += price.get("amount").getAsLong() * Long.parseLong(line.getAsJsonObject().get("quantity").getAsString());
                currency = price.get("currency").getAsString();
            }
        } catch (RuntimeException e) {
            throw new Refusal(400, "Not an order: " + e);
        }
        posted++;
        JsonObject money = new JsonObject();
        money.addProperty("amount", total);
        money.addProperty("currency", currency);
        order.addProperty("id", "order-" + posted);
        order.addProperty("location_id", location);
        order.add("total_money", money);
        JsonObject tender = new JsonObject();
        tender.addProperty("id", "tender-" + posted);
        tender.add("amount_money", money);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", "transaction-" + posted);
        transaction.addProperty("location_id", location);
        transaction.addProperty("order_id", "order-" + posted);
        transaction.add("reference_id", order.get("reference_id"));
        transaction.add("tenders", new JsonArray());
        transaction.getAsJsonArray("tenders").add(tender);
        transactions.get(location).add(transaction);
        return order;
    }

    /** The page of all that cursor (an index, none for the first) starts, with the next page's cursor if any. */
    private Response page(String name, JsonArray all, String cursor) {
        int from;
        try {
            from = cursor == null ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            from = -1;
        }
        if (from < 0 || from > all.size()) {
            throw new Refusal(400, "Bad cursor " + cursor);
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add(name, page);
        if (from + pageSize < all.size()) {
            answer.addProperty("cursor", String.valueOf(from + pageSize));
        }
        return Response.json(answer);
    }

    /** The strings of array, or its objects' field. */
    private static List<String> strings(JsonArray array, String field) {
        return array.asList().stream().map(element -> (field == null ? element : element.getAsJsonObject().get(field)).getAsString())
                .collect(Collectors.toList());
    }

    private boolean signed(String authorization) {
        int mark = authorization == null ? -1 : authorization.lastIndexOf(':');
        if (mark < 0) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(hmacKey, "HmacSHA256"));
            byte[] expected = mac.doFinal(authorization.substring(0, mark).getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(expected, Base64.getDecoder().decode(authorization.substring(mark + 1)));
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            return false;
        }
    }
}
