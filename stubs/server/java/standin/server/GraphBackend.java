package standin.server;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import standin.server.StandInServer.Refusal;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

/**
 * Facebook's Graph API at https://graph.facebook.com/, as far as the app uses it: the stand-in sign-in
 * (com.facebook.login.StandInSignIn) POSTs a form to /standin/sign-in (name, and friends: user ids, comma-separated)
 * and gets {access_token, user_id}: the user of that name (made on first sign-in, with the next id) and a new token;
 * the friends named become the user's friends, both ways. GET /v5.0/me?access_token=… answers the token's user with
 * the fields asked for (id, name, first_name, last_name; id and name when none are asked), or Graph's error 190 for
 * a token it never gave. Every token given stays valid until reset.
 */
final class GraphBackend implements StandInServer.Backend {
    static final String HOST = "graph.facebook.com";
    private static final long FIRST_ID = 100000000000001L;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> idsByName = new HashMap<>();
    private final Map<String, String> namesById = new HashMap<>();
    private final Map<String, Set<String>> friendsById = new HashMap<>();
    private final Map<String, String> usersByToken = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        server.route(HOST, "/standin/sign-in", this::signIn);
        server.route(HOST, "/v5.0/me", this::me);
    }

    @Override
    public synchronized void reset() {
        idsByName.clear();
        namesById.clear();
        friendsById.clear();
        usersByToken.clear();
    }

    /** The user id the token was given to, or null. */
    synchronized String userOfToken(String token) {
        return usersByToken.get(token);
    }

    synchronized String nameOf(String userId) {
        return namesById.get(userId);
    }

    synchronized Set<String> friendsOf(String userId) {
        return new LinkedHashSet<>(friendsById.getOrDefault(userId, Set.of()));
    }

    private synchronized Response signIn(Request request) {
        if (!request.method.equals("POST")) {
            throw new Refusal(405, "POST a form");
        }
        Map<String, String> form = request.form();
        String name = form.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            throw new Refusal(400, "A name is needed");
        }
        Set<String> friends = new LinkedHashSet<>();
        for (String friend : form.getOrDefault("friends", "").split(",")) {
            if (!friend.isBlank() && !namesById.containsKey(friend.trim())) {
                throw new Refusal(400, "No user " + friend);
            }
            if (!friend.isBlank()) {
                friends.add(friend.trim());
            }
        }
        String id = idsByName.computeIfAbsent(name, n -> String.valueOf(FIRST_ID + idsByName.size()));
        namesById.put(id, name);
        for (String friend : friends) {
            if (!friend.equals(id)) {
                friendsById.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(friend);
                friendsById.computeIfAbsent(friend, k -> new LinkedHashSet<>()).add(id);
            }
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = "EAAB" + new java.math.BigInteger(1, bytes).toString(16);
        usersByToken.put(token, id);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("user_id", id);
        return Response.json(answer);
    }

    private synchronized Response me(Request request) {
        if (!request.method.equals("GET") || !request.path.matches("/v5\\.0/me/?")) {
            throw new Refusal(404, "No endpoint " + request.method + " " + request.path);
        }
        String id = usersByToken.get(request.query.get("access_token"));
        if (id == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Invalid OAuth access token.");
            error.addProperty("type", "OAuthException");
            error.addProperty("code", 190);
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            Response response = Response.json(answer);
            return new Response(400, response.contentType, response.body);
        }
        String name = namesById.get(id);
        int space = name.indexOf(' ');
        Map<String, String> values = Map.of("id", id, "name", name, "first_name", space < 0 ? name : name.substring(0, space),
                "last_name", space < 0 ? "" : name.substring(space + 1));
        JsonObject answer = new JsonObject();
        for (String field : request.query.getOrDefault("fields", "id,name").split(",")) {
            if (values.containsKey(field.trim())) {
                answer.addProperty(field.trim(), values.get(field.trim()));
            }
        }
        return Response.json(answer);
    }
}
