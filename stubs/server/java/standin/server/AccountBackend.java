package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.server.StandInServer.Refusal;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

/**
 * The GC account server under account/festival-2020/ (GOWebServiceUtils' GC_ACCOUNT_*), on the pre-production and
 * production hosts alike. Every call POSTs a form with auth_type "facebook-mobile" and auth_token, the Base64 of the
 * JSON {user_id, access_token, app_id}: the token must be one the Graph stand-in gave that Facebook user (else 401),
 * and an auth_user_id, when sent, that user's id.
 *
 * Per Facebook user it keeps an account: the project id ("upid", given in order from 1 on first login), the sharing
 * choice (none until a favourites update sends share_favorites "1" or "0"), the favourites in the order added and
 * their reference date (epoch seconds of the last update).
 * - user/: login; answers {upid, share_favorites} (the choice, or null when none was made).
 * - user-<upid>/favorites/update/: takes share_favorites and data, a JSON array of {type, id, action "add" or
 *   "remove"}, applied in order; with callback "1" it answers the favourites.
 * - user-<upid>/favorites/list/: the favourites, a JSON array of {type, id}.
 * - user-<upid>/favorites/friends/: [{user_id, name, favorites}] for each Facebook friend with an account who did not
 *   choose "0".
 * Answers that carry favourites carry the header Gc-Reference-Date with their reference date (for friends the latest
 * one); there is none while no favourites were ever updated. Another user's upid gets 403; a user who never logged in
 * gets 404.
 */
final class AccountBackend implements StandInServer.Backend {
    static final List<String> HOSTS = List.of("preprod-api3.eventservice.example", "api3.eventservice.example");
    private static final String ROOT = "/account/festival-2020";
    private static final Pattern FAVORITES = Pattern.compile(ROOT + "/user-(\\d+)/favorites/(list|update|friends)/?");

    private static final class Account {
        final int upid;
        String share;
        final Map<String, JsonObject> favorites = new LinkedHashMap<>();
        Long referenceDate;

        Account(int upid) {
            this.upid = upid;
        }
    }

    private final GraphBackend graph;
    private final Map<String, Account> accounts = new HashMap<>();

    AccountBackend(GraphBackend graph) {
        this.graph = graph;
    }

    @Override
    public void register(StandInServer server) {
        HOSTS.forEach(host -> server.route(host, ROOT, this::account));
    }

    @Override
    public synchronized void reset() {
        accounts.clear();
    }

    private synchronized Response account(Request request) {
        Matcher favorites = FAVORITES.matcher(request.path);
        boolean login = request.path.matches(ROOT + "/user/?");
        if (!request.method.equals("POST") || !login && !favorites.matches()) {
            throw new Refusal(404, "No endpoint " + request.method + " " + request.path);
        }
        Map<String, String> form = request.form();
        String user = authenticate(form);
        if (login) {
            Account account = accounts.computeIfAbsent(user, u -> new Account(accounts.size() + 1));
            JsonObject answer = new JsonObject();
            answer.addProperty("upid", account.upid);
            answer.addProperty("share_favorites", account.share);
            return Response.json(answer);
        }
        Account account = accounts.get(user);
        if (account == null) {
            throw new Refusal(404, "No account: log in first");
        }
        if (account.upid != Integer.parseInt(favorites.group(1))) {
            throw new Refusal(403, "Not this user's project");
        }
        switch (favorites.group(2)) {
            case "update":
                update(account, form);
                return form.getOrDefault("callback", "").equals("1") ? list(account)
                        : dated(new Response(200, "application/json; charset=utf-8", new byte[0]), account.referenceDate);
            case "list":
                return list(account);
            default:
                return friends(user);
        }
    }

    /** The Facebook user the form's credentials prove. */
    private String authenticate(Map<String, String> form) {
        if (!"facebook-mobile".equals(form.get("auth_type"))) {
            throw new Refusal(400, "Unknown auth_type " + form.get("auth_type"));
        }
        String user;
        String token;
        try {
            JsonObject json = JsonParser.parseString(new String(Base64.getDecoder().decode(form.get("auth_token")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            user = json.get("user_id").getAsString();
            token = json.get("access_token").getAsString();
        } catch (RuntimeException e) {
            throw new Refusal(401, "Unreadable auth_token");
        }
        if (!user.equals(graph.userOfToken(token))) {
            throw new Refusal(401, "Not a Facebook token of user " + user);
        }
        if (form.containsKey("auth_user_id") && !form.get("auth_user_id").equals(user)) {
            throw new Refusal(401, "auth_user_id is not the token's user");
        }
        return user;
    }

    private static void update(Account account, Map<String, String> form) {
        String share = form.get("share_favorites");
        if (!"1".equals(share) && !"0".equals(share)) {
            throw new Refusal(400, "share_favorites must be 1 or 0");
        }
        JsonArray actions;
        try {
            actions = JsonParser.parseString(form.getOrDefault("data", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal(400, "data must be a JSON array");
        }
        Map<String, JsonObject> favorites = new LinkedHashMap<>(account.favorites);
        for (JsonElement element : actions) {
            try {
                JsonObject action = element.getAsJsonObject();
                JsonObject favorite = new JsonObject();
                favorite.addProperty("type", action.get("type").getAsInt());
                favorite.addProperty("id", action.get("id").getAsInt());
                String key = favorite.get("type") + "_" + favorite.get("id");
                switch (action.get("action").getAsString()) {
                    case "add":
                        favorites.putIfAbsent(key, favorite);
                        break;
                    case "remove":
                        favorites.remove(key);
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                throw new Refusal(400, "Not a favourite action: " + element);
            }
        }
        account.share = share;
        account.favorites.clear();
        account.favorites.putAll(favorites);
        account.referenceDate = Instant.now().getEpochSecond();
    }

    private static JsonArray favorites(Account account) {
        JsonArray list = new JsonArray();
        account.favorites.values().forEach(list::add);
        return list;
    }

    private static Response list(Account account) {
        return dated(Response.json(favorites(account)), account.referenceDate);
    }

    private Response friends(String user) {
        JsonArray answer = new JsonArray();
        Long latest = null;
        for (String friend : graph.friendsOf(user)) {
            Account account = accounts.get(friend);
            if (account != null && !"0".equals(account.share)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("user_id", friend);
                entry.addProperty("name", graph.nameOf(friend));
                entry.add("favorites", favorites(account));
                answer.add(entry);
                if (account.referenceDate != null && (latest == null || account.referenceDate > latest)) {
                    latest = account.referenceDate;
                }
            }
        }
        return dated(Response.json(answer), latest);
    }

    private static Response dated(Response response, Long referenceDate) {
        return referenceDate == null ? response : response.header("Gc-Reference-Date", String.valueOf(referenceDate));
    }
}
