package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import standin.server.StandInServer.Refusal;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

/**
 * The quest backend at https://quest-backend.example/: the seven endpoints the SDK's ApiService calls, missions and
 * badges from its data file (stubs/server/quests.json, whose badgeRule and clearRule say what it does), and per
 * registrant a balance, completed missions, collected badges and balance changes not yet reported.
 */
final class QuestBackend implements StandInServer.Backend {
    static final String HOST = "quest-backend.example";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);

    private static final class Registrant {
        final String id;
        int balance;
        final Map<Integer, String> completed = new LinkedHashMap<>();
        final Map<Integer, String> badges = new LinkedHashMap<>();
        final JsonArray externalChanges = new JsonArray();

        Registrant(String id, int balance) {
            this.id = id;
            this.balance = balance;
        }
    }

    private final Set<String> apiKeys = new HashSet<>();
    private final int startingBalance;
    private final Map<Integer, JsonObject> categories = new HashMap<>();
    private final Map<Integer, JsonObject> missions = new LinkedHashMap<>();
    private final List<JsonObject> badges = new ArrayList<>();
    private final Map<String, BiFunction<Request, Registrant, Object>> endpoints = new HashMap<>();
    private final Map<String, Registrant> registrants = new HashMap<>();
    private long lastStamp;

    QuestBackend(Path data) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
        root.getAsJsonArray("apiKeys").forEach(key -> apiKeys.add(key.getAsString()));
        startingBalance = root.get("startingBalance").getAsInt();
        root.getAsJsonArray("categories").forEach(c -> categories.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject()));
        List<JsonObject> ordered = new ArrayList<>();
        root.getAsJsonArray("missions").forEach(m -> ordered.add(m.getAsJsonObject()));
        ordered.sort(Comparator.comparingInt(m -> m.get("order").getAsInt()));
        for (JsonObject mission : ordered) {
            for (String field : List.of("id", "name", "coinsReward", "missionImage", "imageToScan", "isActive")) {
                if (!mission.has(field) || mission.get(field).isJsonNull()) {
                    throw new IllegalStateException(data + ": a mission lacks " + field + ": " + mission);
                }
            }
            category(mission, "category");
            category(mission, "subcategory");
            if (missions.put(mission.get("id").getAsInt(), mission) != null) {
                throw new IllegalStateException(data + ": mission id " + mission.get("id") + " twice");
            }
        }
        root.getAsJsonArray("badges").forEach(b -> badges.add(b.getAsJsonObject()));
        badges.forEach(badge -> category(badge, "category"));

        // Paths exactly as ApiService names them, each under the base URL's root.
        endpoints.put("PUT /api/v1/users/clear", (request, user) -> clear(user));
        endpoints.put("GET /api/v1/badges", (request, user) -> badgeList(fresh("")));
        endpoints.put("GET /api/v1/missions", (request, user) -> missionList(fresh("")));
        endpoints.put("POST /api/v1/missions/my", this::myMissions);
        endpoints.put("POST /api/v1/users", (request, user) -> user(user));
        endpoints.put("PUT /api/v2/users/balance", this::changeBalance);
        endpoints.put("POST /api/v1/users/progress", this::progress);
    }

    private JsonObject category(JsonObject owner, String field) {
        JsonObject category = categories.get(owner.get(field).getAsInt());
        if (category == null) {
            throw new IllegalStateException("Unknown " + field + " " + owner.get(field) + " in " + owner);
        }
        return category;
    }

    @Override
    public void register(StandInServer server) {
        server.route(HOST, "/api", this::api);
        server.route(HOST, "/images", this::image);
    }

    @Override
    public synchronized void reset() {
        registrants.clear();
    }

    private synchronized Response api(Request request) {
        BiFunction<Request, Registrant, Object> endpoint = endpoints.get(request.method + " " + request.path);
        if (endpoint == null) {
            throw new Refusal(404, "No endpoint " + request.method + " " + request.path);
        }
        if (!apiKeys.contains(request.query.get("coachella_api_key"))) {
            throw new Refusal(401, "Invalid coachella_api_key");
        }
        Registrant user = request.method.equals("GET") ? null
                : registrants.computeIfAbsent(registrantId(request.json()), this::fresh);
        return Response.json(endpoint.apply(request, user));
    }

    private Response image(Request request) {
        String name = request.path.substring("/images".length()).replaceFirst("^/", "");
        if (!request.method.equals("GET") || !name.matches("[A-Za-z0-9_-]+\\.png")) {
            throw new Refusal(404, "No image " + request.path);
        }
        return new Response(200, "image/png", PlaceholderPng.draw(name));
    }

    private static String registrantId(JsonObject body) {
        JsonElement id = body.get("registrantId");
        if (id == null || !id.isJsonPrimitive() || id.getAsString().isBlank()) {
            throw new Refusal(400, "registrantId is required");
        }
        return id.getAsString();
    }

    private Registrant fresh(String id) {
        return new Registrant(id, startingBalance);
    }

    /** Strictly increasing, so missions completed together keep their order when sorted as text. */
    private String stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return ISO.format(Instant.ofEpochMilli(lastStamp));
    }

    private Object clear(Registrant user) {
        registrants.put(user.id, fresh(user.id));
        return message("Progress cleared for " + user.id);
    }

    private JsonArray missionList(Registrant user) {
        JsonArray list = new JsonArray();
        missions.forEach((id, mission) -> {
            JsonObject out = mission.deepCopy();
            out.add("category", category(mission, "category").deepCopy());
            out.add("subcategory", category(mission, "subcategory").deepCopy());
            out.addProperty("completedAt", user.completed.get(id));
            list.add(out);
        });
        return list;
    }

    private JsonArray badgeList(Registrant user) {
        JsonArray list = new JsonArray();
        for (JsonObject badge : badges) {
            JsonObject out = badge.deepCopy();
            out.add("category", category(badge, "category").deepCopy());
            out.addProperty("collectedAt", user.badges.get(badge.get("id").getAsInt()));
            list.add(out);
        }
        return list;
    }

    private Object myMissions(Request request, Registrant user) {
        int pageIndex = number(request, "pageIndex", 0);
        int pageSize = number(request, "pageSize", Integer.MAX_VALUE);
        if (pageIndex < 0 || pageSize < 1) {
            throw new Refusal(400, "pageIndex must be 0 or more and pageSize 1 or more");
        }
        JsonArray all = missionList(user);
        JsonArray page = new JsonArray();
        for (long i = (long) pageIndex * pageSize; i < all.size() && i < (long) (pageIndex + 1) * pageSize; i++) {
            page.add(all.get((int) i));
        }
        JsonObject out = new JsonObject();
        out.add("result", page);
        out.addProperty("count", all.size());
        return out;
    }

    private static int number(Request request, String name, int otherwise) {
        String value = request.query.get(name);
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Refusal(400, name + " must be a whole number");
        }
    }

    private Object user(Registrant user) {
        JsonObject out = new JsonObject();
        out.addProperty("registrantId", user.id);
        out.addProperty("balance", user.balance);
        out.add("deviceTokens", new JsonArray());
        JsonArray collected = new JsonArray();
        badgeList(user).forEach(badge -> {
            if (!badge.getAsJsonObject().get("collectedAt").isJsonNull()) {
                collected.add(badge);
            }
        });
        out.add("collectedBadges", collected);
        out.addProperty("amexConnected", false);
        // Each change made outside progress is reported once.
        out.add("externalChanges", user.externalChanges.deepCopy());
        user.externalChanges.asList().clear();
        return out;
    }

    private Object changeBalance(Request request, Registrant user) {
        JsonObject body = request.json();
        JsonElement change = body.get("balanceChange");
        if (change == null || !change.isJsonPrimitive() || !change.getAsJsonPrimitive().isNumber()
                || change.getAsDouble() != Math.rint(change.getAsDouble())) {
            throw new Refusal(400, "balanceChange must be a whole number");
        }
        int amount = change.getAsInt();
        if (user.balance + amount < 0) {
            throw new Refusal(400, "Not enough coins: balance " + user.balance + ", change " + amount);
        }
        user.balance += amount;
        JsonObject record = new JsonObject();
        record.addProperty("balanceChange", amount);
        JsonElement description = body.get("description");
        record.add("description", description == null ? JsonNull.INSTANCE : description);
        user.externalChanges.add(record);
        JsonObject out = new JsonObject();
        out.addProperty("registrantId", user.id);
        out.addProperty("balance", user.balance);
        return out;
    }

    private Object progress(Request request, Registrant user) {
        JsonElement list = request.json().get("missionsIdList");
        if (list == null || !list.isJsonArray()) {
            throw new Refusal(400, "missionsIdList must be a list of mission ids");
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject mission = element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()
                    ? missions.get(element.getAsInt()) : null;
            if (mission == null) {
                throw new Refusal(404, "Unknown mission " + element);
            }
            if (!mission.get("isActive").getAsBoolean()) {
                throw new Refusal(409, "Mission " + element + " is not active");
            }
            ids.add(element.getAsInt());
        }
        int done = 0;
        int coins = 0;
        for (int id : ids) {
            if (!user.completed.containsKey(id)) { // a mission is done once
                user.completed.put(id, stamp());
                coins += missions.get(id).get("coinsReward").getAsInt();
                done++;
            }
        }
        user.balance += coins;
        collectBadges(user);
        return message("Completed " + done + " mission(s), " + coins + " coins");
    }

    /** The data file's badgeRule. */
    private void collectBadges(Registrant user) {
        for (JsonObject badge : badges) {
            int category = badge.get("category").getAsInt();
            String latest = null;
            boolean all = true;
            for (Map.Entry<Integer, JsonObject> mission : missions.entrySet()) {
                if (mission.getValue().get("category").getAsInt() == category) {
                    String at = user.completed.get(mission.getKey());
                    all &= at != null;
                    latest = at != null && (latest == null || at.compareTo(latest) > 0) ? at : latest;
                }
            }
            if (all && latest != null) {
                user.badges.putIfAbsent(badge.get("id").getAsInt(), latest);
            }
        }
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("response", text);
        return out;
    }
}
