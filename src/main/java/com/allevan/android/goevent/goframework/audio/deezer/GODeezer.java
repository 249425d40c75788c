package com.allevan.android.goevent.goframework.audio.deezer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.util.GOUserSession;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.audio.AudioServiceConnectionListener;
import com.deezer.sdk.StandInSignIn;

/**
 * The user's Deezer account. The session is the access token of the last successful sign-in,
 * kept in the app's preferences under GOUtils.getDeezer(), so it outlives the app process.
 */
public class GODeezer {

    /**
     * Asked on every sign-in; callers add the ones their feature needs.
     */
    private static final String[] PERMISSIONS = {"basic_access"};

    private final SharedPreferences preferences;

    public GODeezer(Context context) {
        preferences = context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The Deezer account of the current user session.
     */
    public static GODeezer from(Context context) {
        return GOUserSession.from(context).getGCDeezer();
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(preferences.getString(GOUtils.getDeezer(), null));
    }

    /**
     * Signs in with the basic permissions plus additionalPermissions. On success the session is
     * stored and the listener gets what the sign-in returned; on failure it gets onError() and
     * the stored session is left as it was.
     */
    public void connectToDeezerWithAdditionalPermissions(Activity activity, final AudioServiceConnectionListener listener, String[] additionalPermissions) {
        String[] permissions = new String[PERMISSIONS.length + additionalPermissions.length];
        System.arraycopy(PERMISSIONS, 0, permissions, 0, PERMISSIONS.length);
        System.arraycopy(additionalPermissions, 0, permissions, PERMISSIONS.length, additionalPermissions.length);

        StandInSignIn.signIn(activity, permissions, new StandInSignIn.Listener() {
            @Override
            public void onSignedIn(Bundle values) {
                preferences.edit().putString(GOUtils.getDeezer(), values.getString("access_token")).apply();
                listener.onComplete(values);
            }

            @Override
            public void onFailed() {
                listener.onError();
            }
        });
    }
}
