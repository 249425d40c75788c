package com.allevan.android.goevent.goframework.ota;

import android.content.Context;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.ZipInputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One over-the-air update, run on GOUpdateService's worker thread: it reads the server's version file (one integer)
 * and, when that is newer than the version stored under its key, downloads the zip (the zip URL, or the URL format
 * filled with the new version), unpacks it where the app reads that content and stores the new version.
 * <p>
 * The stored version is read when the task is made. GOUpdateService makes a run's tasks together, so the images and
 * preload tasks, which share a key, both compare the server's version with the one from before the run.
 */
public abstract class GOAbstractUpdaterTask {
    private static final String TAG = GOAbstractUpdaterTask.class.getSimpleName();

    public enum Result {
        /** The new version's content is unpacked and its version stored. */
        DONE,
        /** The server's version is not newer than the stored one: nothing was downloaded. */
        UP_TO_DATE,
        /** The version or the zip could not be read or unpacked; nothing was stored. */
        FATAL_ERROR
    }

    protected final Context context;
    private final String versionUrl;
    private final String zipUrlFormat;
    private final String versionKey;
    private final int storedVersion;

    protected GOAbstractUpdaterTask(Context context, String versionUrl, String zipUrlFormat, String versionKey) {
        this.context = context;
        this.versionUrl = versionUrl;
        this.zipUrlFormat = zipUrlFormat;
        this.versionKey = versionKey;
        storedVersion = preferences().getInt(versionKey, GOUpdateService.SCHEDULE_VERSION_NOT_SET);
    }

    /** The type sent with the task's broadcast once it is DONE. */
    public abstract int getOTAType();

    /** Unpacks the downloaded zip of that version where the app reads its content. */
    protected abstract void unpack(ZipInputStream zip, int version) throws IOException;

    public Result run() {
        try {
            int version;
            try (ResponseBody body = get(versionUrl)) {
                version = Integer.parseInt(body.string().trim());
            }
            if (version <= storedVersion) {
                return Result.UP_TO_DATE;
            }
            try (ResponseBody body = get(String.format(Locale.ROOT, zipUrlFormat, version));
                 ZipInputStream zip = new ZipInputStream(body.byteStream())) {
                unpack(zip, version);
            }
            preferences().edit().putInt(versionKey, version).apply();
            return Result.DONE;
        } catch (IOException | NumberFormatException e) {
            Log.w(TAG, getClass().getSimpleName() + " failed", e);
            return Result.FATAL_ERROR;
        }
    }

    /** Writes the zip entry being read to that file, making its folder. */
    protected static void copy(ZipInputStream zip, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = zip.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    private SecureSharedPreferences preferences() {
        return new SecureSharedPreferences("goevent", context);
    }

    private ResponseBody get(String url) throws IOException {
        Response response = GCSyncService.getHttpClient(context).newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(url + " answered " + response.code());
        }
        return response.body();
    }
}
