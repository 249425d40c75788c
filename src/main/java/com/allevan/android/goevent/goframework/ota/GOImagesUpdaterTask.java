package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import com.allevan.android.goevent.root.GoeventApplication;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The design: the data zip's design/ files (images and colours) go to the app's data folder, keeping their paths,
 * where GOImageManager and GOColorManager read them in place of the bundled ones.
 */
public class GOImagesUpdaterTask extends GOAbstractUpdaterTask {
    public static final int OTA_TYPE = 1;

    private final String folder;
    private final int otaType;

    public GOImagesUpdaterTask(Context context, String versionUrl, String zipUrlFormat, String versionKey) {
        this(context, versionUrl, zipUrlFormat, versionKey, "design/", OTA_TYPE);
    }

    /** A task that unpacks the data zip's files under another folder (for example "images/"). */
    protected GOImagesUpdaterTask(Context context, String versionUrl, String zipUrlFormat, String versionKey,
                                  String folder, int otaType) {
        super(context, versionUrl, zipUrlFormat, versionKey);
        this.folder = folder;
        this.otaType = otaType;
    }

    @Override
    public int getOTAType() {
        return otaType;
    }

    @Override
    protected void unpack(ZipInputStream zip, int version) throws IOException {
        File data = new File(context.getFilesDir(), GoeventApplication.DATA_FOLDER);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (!entry.isDirectory() && entry.getName().startsWith(folder)) {
                copy(zip, new File(data, entry.getName()));
            }
        }
    }
}
