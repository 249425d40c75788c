package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * The design: the data zip's design/ files (images and colours) go to the app's data folder, where GOImageManager and
 * GOColorManager read them in place of the bundled ones.
 */
public class GOImagesUpdaterTask extends GOAbstractUpdaterTask {
    public static final int OTA_TYPE = 1;

    public GOImagesUpdaterTask(Context context, String versionUrl, String zipUrlFormat, String versionKey) {
        super(context, versionUrl, zipUrlFormat, versionKey);
    }

    @Override
    public int getOTAType() {
        return OTA_TYPE;
    }

    @Override
    protected void unpack(ZipInputStream zip, int version) throws IOException {
        unpackDataFolder(zip, "design/");
    }
}
