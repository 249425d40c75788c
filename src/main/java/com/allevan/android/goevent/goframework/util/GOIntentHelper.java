package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the Intents that open links outside the app.
 */
public class GOIntentHelper {

    /**
     * An ACTION_VIEW Intent for the url, handled by whatever app opens that kind of link (a
     * browser for web pages).
     */
    public static Intent getUrlIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
