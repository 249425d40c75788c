package com.patron;

import android.content.Context;

import com.allevan.android.goevent.goframework.ota.GOImagesUpdaterTask;

/**
 * The preloaded content images: the data zip's images/ files go to the app's data folder, where GOImageManager reads
 * them before the bundled ones.
 */
public class GOPTPreloadTask extends GOImagesUpdaterTask {
    public static final int OTA_TYPE = 2;

    public GOPTPreloadTask(Context context, String versionUrl, String zipUrlFormat, String versionKey) {
        super(context, versionUrl, zipUrlFormat, versionKey, "images/", OTA_TYPE);
    }
}
