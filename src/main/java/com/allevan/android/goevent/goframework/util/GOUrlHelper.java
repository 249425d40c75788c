package com.allevan.android.goevent.goframework.util;

import android.content.Context;

/**
 * Opens a link from a view, e.g. a link span in a text.
 */
public class GOUrlHelper {

    public void openUrl(Context context, String url) {
        context.startActivity(GOIntentHelper.getUrlIntent(context, url));
    }
}
