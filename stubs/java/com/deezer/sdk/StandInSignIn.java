// Not part of Deezer's SDK: stands in for its sign-in (the SDK is not served here), so that
// GODeezer can connect. Written for GODeezer.connectToDeezerWithAdditionalPermissions.
package com.deezer.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * The stand-in sign-in answers at once, without a screen: by default the user signs in and
 * grants every permission asked for.
 *
 * <pre>
 * StandInSignIn.setOutcome(false); // from now on every sign-in fails
 * StandInSignIn.setOutcome(true);  // from now on every sign-in succeeds (the default)
 * </pre>
 *
 * A successful sign-in hands back the values {@code access_token} (a non-empty token) and
 * {@code permissions} (the permissions asked for, comma-separated).
 */
public final class StandInSignIn {

    /** Told how one sign-in ended. */
    public interface Listener {
        void onSignedIn(Bundle values);

        void onFailed();
    }

    private static volatile boolean signsIn = true;

    private StandInSignIn() {
    }

    /** Sets whether the next sign-ins succeed; the outcome stays until it is set again. */
    public static void setOutcome(boolean signsIn) {
        StandInSignIn.signsIn = signsIn;
    }

    /** Signs the user in for these permissions and tells the listener before returning. */
    public static void signIn(Activity activity, String[] permissions, Listener listener) {
        if (!signsIn) {
            listener.onFailed();
            return;
        }
        Bundle values = new Bundle();
        values.putString("access_token", "stand-in-token");
        values.putString("permissions", String.join(",", permissions));
        listener.onSignedIn(values);
    }
}
