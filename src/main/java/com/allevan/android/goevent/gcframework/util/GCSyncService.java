package com.allevan.android.goevent.gcframework.util;

import android.app.IntentService;
import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Base of the services that call the web service; every call goes through one shared client.
 */
public abstract class GCSyncService extends IntentService {

    /**
     * Extra of the starting intent: an android.os.ResultReceiver told of the outcome.
     */
    public static final String STATUS_RECEIVER = "com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER";

    private static OkHttpClient httpClient;

    public GCSyncService(String name) {
        super(name);
    }

    public static synchronized OkHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * The shared client, for the subclasses' calls.
     */
    protected OkHttpClient getHttpClient() {
        return getHttpClient(this);
    }
}
