/*
 * Runs an over-the-air update on the IntentService worker thread by executing the tasks from
 * getTasks in order. Each DONE result flushes the application's managers, broadcasts that task's
 * OTA type locally and refreshes the map manager; FATAL_ERROR reports to GOUpdateManager and ends
 * the pass. After a pass with no fatal error, the update manager is finished, a finished broadcast
 * is sent and the map manager is refreshed again. The static helpers keep version integers in the
 * "goevent" preferences under the same key strings that getTasks passes to the tasks.
 */
package com.allevan.android.goevent.goframework.ota;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.manager.map.GOMapManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.allevan.android.goevent.root.GoeventApplication;
import com.patron.GOPTPreloadTask;

public class GOUpdateService extends IntentService {
    private static final String TAG = GOUpdateService.class.getSimpleName();

    /**
     * Sentinel returned by the getters when no version is stored, and the value
     * resetCurrentDatabaseVersion writes.
     */
    public static int SCHEDULE_VERSION_NOT_SET = -1;

    /**
     * Returns the stored schedule database version, or -1 when the key has never been written or
     * was reset.
     */
    public static int getCurrentDatabaseVersion(Context context){
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);
        return prefs.getInt("current_database_version_coachella-2020", SCHEDULE_VERSION_NOT_SET);
    }

    /**
     * Overwrites the database version with the fixed value 135, whatever was stored before.
     */
    public static void initialiseDatabaseVersionToBundleVersion(Context context){
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);
        prefs.edit().putInt("current_database_version_coachella-2020", 135).apply();
    }

    /**
     * Writes -1 explicitly instead of removing the key, so getCurrentDatabaseVersion then reports
     * the same value it gives for a fresh install.
     */
    public static void resetCurrentDatabaseVersion(Context context){
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);
        prefs.edit().putInt("current_database_version_coachella-2020", SCHEDULE_VERSION_NOT_SET).apply();
    }

    public static int getCurrentImagesVersion(Context context){
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);
        return prefs.getInt("current_image_version_coachella-2020", SCHEDULE_VERSION_NOT_SET);
    }

    public static void initialiseImagesVersionToBundleVersion(Context context){
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);
        prefs.edit().putInt("current_image_version_coachella-2020", 135).apply();
    }

    public GOUpdateService() {
        super(TAG);
    }

    /**
     * Array order is the run order in onHandleIntent; the last two tasks receive the same images
     * key and paths, and the method is protected so a subclass can supply a different list.
     */
    protected GOAbstractUpdaterTask[] getTasks(){
        return new GOAbstractUpdaterTask[]{new GOScheduleUpdaterTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_SCHEDULE_ZIP, "current_database_version_coachella-2020"),
                new GOImagesUpdaterTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, "current_image_version_coachella-2020"),
                new GOPTPreloadTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, "current_image_version_coachella-2020"),
        };
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        GOAbstractUpdaterTask tasks[] = getTasks();

        for (final GOAbstractUpdaterTask task : tasks) {
            GOAbstractUpdaterTask.Result result = task.run();
            switch (result) {
                case DONE:
                    ((GoeventApplication)getApplicationContext()).flushManagers();
                    Intent broadcast = new Intent("com.allevan.android.goevent.gcframework.action.OTA");
                    broadcast.putExtra("com.allevan.android.goevent.gcframework.extra.OTA_TYPE", task.getOTAType());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

                    final GOMapManager updatedMapManager = GOMapManager.from(getApplicationContext());
                    if(updatedMapManager != null)
                        updatedMapManager.update(true);
                    break;
                // Returning here skips the remaining tasks, the finish call and the finished
                // broadcast.
                case FATAL_ERROR:
                    GOUpdateManager.from(this).error();
                    return;
                default:
                    break;
            }
        }

        //Send broadcast
        GOUpdateManager.from(this).finish();
        // Same action as the per-task broadcasts; receivers tell them apart by the finished extra
        // rather than an OTA type.
        Intent finishIntent = new Intent("com.allevan.android.goevent.gcframework.action.OTA");
        finishIntent.putExtra("com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(finishIntent);

        // Trigger manager update
        final GOMapManager mapManager = GOMapManager.from(getApplicationContext());
        if(mapManager != null)
            mapManager.update();
    }
}
