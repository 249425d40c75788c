// Not part of Facebook's SDK: stands in for its sign-in (facebook-login, whose screens and
// Facebook's servers are not here), so that the app's Facebook provider can run.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Signs a user in at once, without a screen: the Graph stand-in (https://graph.facebook.com/, the
 * stubs/ server) gives the user of that name an id and a new access token, which becomes the SDK's
 * current token, as after a real sign-in. Friends named by their user ids become the user's
 * Facebook friends.
 *
 * <pre>
 * AccessToken token = StandInSignIn.signIn("Ana");
 * StandInSignIn.signIn("Ben", token.getUserId()); // Ben, a friend of Ana
 * StandInSignIn.setUser("Cy"); // the app's next sign-ins (logIn) sign Cy in; null makes them fail
 * </pre>
 */
public final class StandInSignIn {

    static final String SIGN_IN_URL = "https://graph.facebook.com/standin/sign-in";
    static final List<String> PERMISSIONS = Arrays.asList("public_profile", "user_friends");
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static volatile String user;

    private StandInSignIn() {
    }

    /** Names the user whom the app's next sign-ins sign in; with null (the default) they fail. */
    public static void setUser(String name) {
        user = name;
    }

    /** The app's sign-in for these permissions: signs the named user in and tells the callback before returning. */
    public static void logIn(List<String> permissions, FacebookCallback<AccessToken> callback) {
        if (user == null || !PERMISSIONS.containsAll(permissions)) {
            callback.onError(new FacebookException("Sign-in failed"));
            return;
        }
        try {
            callback.onSuccess(signIn(user));
        } catch (IOException e) {
            callback.onError(new FacebookException(e));
        }
    }

    /** Signs the user of that name in and returns the token, now the current one. */
    public static AccessToken signIn(String name, String... friendIds) throws IOException {
        String form = "name=" + URLEncoder.encode(name, "UTF-8")
                + "&friends=" + URLEncoder.encode(String.join(",", friendIds), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(SIGN_IN_URL).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("Sign-in refused: " + connection.getResponseCode());
            }
            JSONObject answer;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                answer = new JSONObject(bytes.toString("UTF-8"));
            }
            Date now = new Date();
            AccessToken token = new AccessToken(answer.getString("access_token"), FacebookSdk.getApplicationId(),
                    answer.getString("user_id"), PERMISSIONS, null, null, AccessTokenSource.WEB_VIEW,
                    new Date(now.getTime() + 60 * DAY), now, new Date(now.getTime() + 90 * DAY));
            AccessToken.setCurrentAccessToken(token);
            return token;
        } catch (JSONException e) {
            throw new IOException("Unreadable sign-in answer", e);
        } finally {
            connection.disconnect();
        }
    }
}
