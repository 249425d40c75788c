package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The schedule database: the zip's schedule_&lt;version&gt;.sqlite (GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT)
 * goes to the app's databases folder under that name.
 */
public class GOScheduleUpdaterTask extends GOAbstractUpdaterTask {
    public static final int OTA_TYPE = 0;

    public GOScheduleUpdaterTask(Context context, String versionUrl, String zipUrl, String versionKey) {
        super(context, versionUrl, zipUrl, versionKey);
    }

    @Override
    public int getOTAType() {
        return OTA_TYPE;
    }

    /** The schedule database of that version in the app's databases folder. */
    public static File getDatabase(Context context, int version) {
        return context.getDatabasePath(String.format(Locale.ROOT, GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT, version));
    }

    @Override
    protected void unpack(ZipInputStream zip, int version) throws IOException {
        File database = getDatabase(context, version);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (entry.getName().equals(database.getName())) {
                copy(zip, database);
                return;
            }
        }
        throw new IOException("The schedule zip holds no " + database.getName());
    }
}
