package com.patron;

import android.content.Context;

import com.allevan.android.goevent.goframework.ota.GOAbstractUpdaterTask;

import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * The preloaded content images: the data zip's images/ files go to the app's data folder, where GOImageManager reads
 * them before the bundled ones.
 */
public class GOPTPreloadTask extends GOAbstractUpdaterTask {
    public static final int OTA_TYPE = 2;

    public GOPTPreloadTask(Context context, String versionUrl, String zipUrlFormat, String versionKey) {
        super(context, versionUrl, zipUrlFormat, versionKey);
    }

    @Override
    public int getOTAType() {
        return OTA_TYPE;
    }

    @Override
    protected void unpack(ZipInputStream zip, int version) throws IOException {
        unpackDataFolder(zip, "images/");
    }
}
