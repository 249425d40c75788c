package com.allevan.android.goevent.gcframework.util;

import android.app.IntentService;
import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Base of the services that call the web service; every call goes through one shared client.
 */
public abstract class GCSyncService extends IntentService {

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
}
