package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import com.allevan.android.goevent.goframework.authentication.provider.AuthenticationProviderInterface;
import com.allevan.android.goevent.goframework.authentication.provider.FacebookAuthenticationProvider;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in account (from its authentication provider) and its state on the GC account
 * server, kept in the "goevent" preferences: the project id ("upid") under GOUtils.getGcUser(),
 * the favourite-sharing flag under GOUtils.getFiendsFavoritePrefsKey(), the favourite actions not
 * yet sent to the server, and the reference date of the favourites last applied.
 *
 * Favourites are the entries "<baseType>_<id>" of the string set under GOUtils.getFavoriteKey(),
 * which GOFavoriteManager reads. A favourite action is the JSON object
 * {"type": baseType, "id": id, "action": "add" or "remove"}; the server's list is a JSON array of
 * {"type": baseType, "id": id}.
 */
public class GOAccountManager {

    private static final int USER_PROJECT_ID_NOT_CREATED = -1;
    private static final String FAVORITE_ACTIONS_KEY = "favorite_actions_coachella-2020";
    private static final String FAVORITES_REFERENCE_DATE_KEY = "favorites_reference_date_coachella-2020";

    private static GOAccountManager instance;
    /**
     * Created once: the provider tracks the Facebook session from its construction on.
     */
    private static AuthenticationProviderInterface provider;

    private final Context context;
    private final SecureSharedPreferences preferences;
    /**
     * How many of the first pending actions a running sync has taken to send.
     */
    private int lockedActions;

    private GOAccountManager(Context context) {
        this.context = context;
        this.preferences = new SecureSharedPreferences(GOUtils.SHARED_PREFS, context);
    }

    public static synchronized GOAccountManager from(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new GOAccountManager(application);
        }
        return instance;
    }

    private static synchronized AuthenticationProviderInterface provider() {
        if (provider == null) {
            provider = new FacebookAuthenticationProvider();
        }
        return provider;
    }

    public boolean isConnected() {
        return provider().isConnected(context);
    }

    public String getServiceType() {
        return provider().getType();
    }

    /**
     * The provider's user id, or null when no account is connected.
     */
    public String getUserId() {
        return isConnected() ? provider().userId(context) : null;
    }

    /**
     * The provider's user JSON (the server's auth_token), or null when no account is connected.
     */
    public String getGcUserJSON() {
        return isConnected() ? provider().userJsonFormat(context) : null;
    }

    /**
     * Whether the connected account can share its favourites with friends: a Facebook account.
     */
    public boolean isSupportingSharingFavorites() {
        return isConnected() && FacebookAuthenticationProvider.Companion.getType().equals(getServiceType());
    }

    /**
     * Connected, with a project id on the server.
     */
    public boolean isReady() {
        return isConnected() && !isUserProjectIdNotCreated();
    }

    public int getUserProjectId() {
        return preferences.getInt(GOUtils.getGcUser(), USER_PROJECT_ID_NOT_CREATED);
    }

    public void setUserProjectId(int userProjectId) {
        preferences.edit().putInt(GOUtils.getGcUser(), userProjectId).commit();
    }

    public boolean isUserProjectIdNotCreated() {
        return getUserProjectId() == USER_PROJECT_ID_NOT_CREATED;
    }

    public boolean isFavoriteSharingEnable() {
        return preferences.getBoolean(GOUtils.getFiendsFavoritePrefsKey(), true);
    }

    public void setFavoriteSharingEnable(boolean enable) {
        preferences.putBoolean(GOUtils.getFiendsFavoritePrefsKey(), enable);
    }

    /**
     * Marks the content object as favourite or not at once, and keeps the action for the next sync.
     */
    public synchronized void addFavoriteAction(int baseType, int id, boolean favorite) {
        try {
            JSONArray actions = pendingActions();
            actions.put(new JSONObject().put("type", baseType).put("id", id).put("action", favorite ? "add" : "remove"));
            Set<String> favorites = new HashSet<>(preferences.getStringSet(GOUtils.getFavoriteKey(), new HashSet<>()));
            apply(favorites, actions.getJSONObject(actions.length() - 1));
            preferences.edit().putString(FAVORITE_ACTIONS_KEY, actions.toString())
                    .putStringSet(GOUtils.getFavoriteKey(), favorites).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pending actions that no running sync has taken yet.
     */
    public synchronized boolean hasFavoriteActionsToSync() {
        return pendingActions().length() > lockedActions;
    }

    /**
     * The pending actions as a JSON array, taken by the running sync until it unlocks them or the
     * server's answer is applied; null when there are none.
     */
    public synchronized String computeFavoriteActionsJSON() {
        JSONArray actions = pendingActions();
        lockedActions = actions.length();
        return actions.length() == 0 ? null : actions.toString();
    }

    /**
     * The server's favourites become the favourites, with the pending actions it has not been sent
     * applied on top; the actions it was sent are done.
     */
    public synchronized void onGCAccountServerFavoritesAnswer(String answer, long referenceDateMillis) throws JSONException {
        JSONArray list = new JSONArray(answer);
        Set<String> favorites = new HashSet<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject favorite = list.getJSONObject(i);
            favorites.add(favorite.getInt("type") + "_" + favorite.getInt("id"));
        }
        JSONArray actions = pendingActions();
        JSONArray remaining = new JSONArray();
        for (int i = lockedActions; i < actions.length(); i++) {
            remaining.put(actions.getJSONObject(i));
            apply(favorites, actions.getJSONObject(i));
        }
        lockedActions = 0;
        preferences.edit().putStringSet(GOUtils.getFavoriteKey(), favorites)
                .putString(FAVORITE_ACTIONS_KEY, remaining.toString())
                .putLong(FAVORITES_REFERENCE_DATE_KEY, referenceDateMillis).commit();
    }

    /**
     * Gives the actions a sync took back to the next one.
     */
    public synchronized void unlockFavoritesAfterSync() {
        lockedActions = 0;
    }

    private JSONArray pendingActions() {
        try {
            return new JSONArray(preferences.getString(FAVORITE_ACTIONS_KEY, "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void apply(Set<String> favorites, JSONObject action) throws JSONException {
        String entry = action.getInt("type") + "_" + action.getInt("id");
        if (action.getString("action").equals("add")) {
            favorites.add(entry);
        } else {
            favorites.remove(entry);
        }
    }
}
