package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links of the form "internal://…" open a screen of this app, never another app. The screen is
 * the activity of this package whose intent filter takes the link's scheme and path.
 */
public class GOInternalUrlHelper {

    /**
     * True when an activity of this app handles the link.
     */
    public static boolean isAvailable(Context context, String url) {
        return getIntent(context, url).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * An ACTION_VIEW Intent for the link, limited to this app's package.
     */
    public static Intent getIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
    }
}
