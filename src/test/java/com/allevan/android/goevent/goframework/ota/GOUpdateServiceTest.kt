/*
 * Runs GOUpdateService's update on the test thread against StandInServer, which serves version
 * 136. Afterwards it checks the stored versions, the local broadcasts, the unpacked files and the
 * managers that read them. Each run calls onHandleIntent directly and then idles the main looper
 * so queued main-thread work runs before the assertions. Versions live in SecureSharedPreferences
 * "goevent" under one key per content. A task downloads when the server's version is higher than
 * the stored one. A fatal error ends the run with GOUpdateManager in ERROR. A subclass that swaps
 * one task forces that failure.
 */
package com.allevan.android.goevent.goframework.ota

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.manager.GOUpdateManager
import com.allevan.android.goevent.goframework.manager.map.GOMapManager
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils
import com.allevan.android.goevent.root.GoeventApplication
import com.allevan.android.goevent.root.mobile.RootActivity
import com.patron.GOPTPreloadTask
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** GOUpdateService against the stand-in content server, which is at version 136 (stubs/server/ota). */
@RunWith(RobolectricTestRunner::class)
class GOUpdateServiceTest {
    private val app = RuntimeEnvironment.getApplication() as GoeventApplication
    /**
     * Each OTA broadcast, in arrival order: "type <n>" for a task or "finished <flag>" for the end
     * of the run.
     */
    private val broadcasts = mutableListOf<String>()
    /**
     * Preference keys the service uses for the database and image versions.
     */
    private val database = "current_database_version_coachella-2020"
    private val images = "current_image_version_coachella-2020"

    @Before
    fun setUp() {
        StandInServer.start()
        StandInServer.resetAll()
        // Intents with the FINISHED extra are recorded as end-of-run. Others are recorded by their
        // OTA_TYPE extra, or -1 if it is missing.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += if (intent.hasExtra(FINISHED)) "finished ${intent.getBooleanExtra(FINISHED, false)}"
                else "type ${intent.getIntExtra("com.allevan.android.goevent.gcframework.extra.OTA_TYPE", -1)}"
            }
        }, IntentFilter("com.allevan.android.goevent.gcframework.action.OTA"))
    }

    /** Runs the service as its worker thread does for a startService intent. */
    private fun run(service: Class<out GOUpdateService> = GOUpdateService::class.java) {
        // create() runs onCreate. onHandleIntent then processes the intent synchronously on this
        // thread.
        Robolectric.buildService(service).create().get().onHandleIntent(Intent(app, service))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Stores a version under a key in the same preferences the service reads.
     */
    private fun store(key: String, version: Int) = SecureSharedPreferences("goevent", app).edit().putInt(key, version).apply()
    /**
     * Each value is -1 while nothing is stored.
     */
    private fun versions() = listOf(GOUpdateService.getCurrentDatabaseVersion(app), GOUpdateService.getCurrentImagesVersion(app))
    /**
     * Names of every file under filesDir/data, sorted, so directory walk order does not matter.
     */
    private fun dataFiles() = File(app.filesDir, "data").walk().filter { it.isFile }.map { it.name }.sorted().toList()
    /**
     * Database file the schedule task unpacks for version 136.
     */
    private fun scheduleFile() = app.getDatabasePath("schedule_136.sqlite")

    @Test
    fun atANewerVersionEachTaskUnpacksItsContentAndTheRunFinishes() {
        // The bundle version is 135, one below the server's 136, so each task downloads.
        GOUpdateService.initialiseDatabaseVersionToBundleVersion(app)
        GOUpdateService.initialiseImagesVersionToBundleVersion(app)
        // The colour manager loads the bundled value now. After the run it serves #C62828, so the
        // run refreshes managers that are already loaded.
        assertEquals(Color.parseColor("#E53935"), GOColorManager.from(app).getColor("red")) // loaded before the run
        run()
        assertEquals(listOf(136, 136), versions())
        // Tasks report as types 0, 1 and 2 in order, followed by the final finished true.
        assertEquals(listOf("type 0", "type 1", "type 2", "finished true"), broadcasts)
        assertEquals(listOf("colors.properties", "lineup.png", "shed_success_mark.png"), dataFiles())
        assertEquals(Color.parseColor("#C62828"), GOColorManager.from(app).getColor("red"))
        assertEquals(8, GOImageManager.from(app).getDesignBitmap("shed_success_mark").width)
        assertEquals(12, GOImageManager.from(app).getImageDrawable("lineup").intrinsicWidth)
        assertEquals(listOf("Main Stage", "Desert Tent"), GOMapManager.from(app)!!.venues)
        assertEquals(GOUpdateManager.State.FINISHED, GOUpdateManager.from(app).state)
    }

    @Test
    fun atTheSameVersionNothingIsDownloaded() {
        store(database, 136)
        store(images, 136)
        run()
        // At equal versions no task broadcasts and nothing is written. GOMapManager.from gives
        // null while no schedule database exists.
        assertEquals(listOf("finished true"), broadcasts)
        assertEquals(emptyList<String>(), dataFiles())
        assertFalse(scheduleFile().exists())
        assertNull(GOMapManager.from(app))
        assertEquals(GOUpdateManager.State.FINISHED, GOUpdateManager.from(app).state)
    }

    /** The schedule task asks for a zip the server does not hold. */
    class MissingScheduleZip : GOUpdateService() {
        /**
         * Replaces the first task, which reports as type 0, with a schedule task that fetches
         * no.zip. It keeps the real version key, so it still compares against 135 and downloads.
         */
        override fun getTasks() = super.getTasks().also {
            it[0] = GOScheduleUpdaterTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_HOST + "no.zip", "current_database_version_coachella-2020")
        }
    }

    @Test
    fun aFatalErrorStopsTheRestAndReportsTheError() {
        GOUpdateService.initialiseDatabaseVersionToBundleVersion(app)
        GOUpdateService.initialiseImagesVersionToBundleVersion(app)
        run(MissingScheduleZip::class.java)
        // Both versions stay 135, including the images, which would otherwise have updated. No
        // broadcast is sent, not even finished, and the state is ERROR.
        assertEquals(listOf(135, 135), versions())
        assertEquals(emptyList<String>(), broadcasts)
        assertEquals(emptyList<String>(), dataFiles())
        assertEquals(GOUpdateManager.State.ERROR, GOUpdateManager.from(app).state)
    }

    @Test
    fun versionHelpersReadInitialiseAndReset() {
        assertEquals(listOf(-1, -1), versions())
        GOUpdateService.initialiseDatabaseVersionToBundleVersion(app)
        GOUpdateService.initialiseImagesVersionToBundleVersion(app)
        assertEquals(listOf(135, 135), versions())
        // Only the database version goes back to -1.
        GOUpdateService.resetCurrentDatabaseVersion(app)
        assertEquals(listOf(-1, 135), versions())
    }

    @Test
    fun theLauncherStartsTheDeclaredService() {
        val launcher = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // RootActivity must start GOUpdateService. getServiceInfo throws if the service is not
        // declared, so the call itself is the check.
        assertEquals(GOUpdateService::class.java.name, shadowOf(launcher).nextStartedService.component!!.className)
        app.packageManager.getServiceInfo(ComponentName(app, GOUpdateService::class.java), 0)
    }

    @Test
    fun tasksCompareWithTheVersionStoredWhenMade() {
        fun task(key: String) = GOPTPreloadTask(app, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, key)
        // A stored 137 is above the server's 136, so the task reports UP_TO_DATE.
        store("v", 137)
        assertEquals(GOAbstractUpdaterTask.Result.UP_TO_DATE, task("v").run()) // never downgraded
        // Both tasks are made while "unset" has no version, and each compares against the version
        // read when it was made. The second therefore still downloads after the first stored 136,
        // and only a task made afterwards is UP_TO_DATE.
        val first = task("unset")
        val second = task("unset")
        assertEquals(GOAbstractUpdaterTask.Result.DONE, first.run())
        assertEquals(GOAbstractUpdaterTask.Result.DONE, second.run()) // made before the first stored 136
        assertEquals(GOAbstractUpdaterTask.Result.UP_TO_DATE, task("unset").run())
        // The server holds only its own version's data zip.
        val old = GOImagesUpdaterTask(app, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_HOST + "data-v135.zip", "none")
        // Fetching data-v135.zip is a FATAL_ERROR, and nothing is stored under "none".
        assertEquals(GOAbstractUpdaterTask.Result.FATAL_ERROR, old.run())
        assertEquals(-1, SecureSharedPreferences("goevent", app).getInt("none", -1))
    }

    @Test
    fun theMapLoadsItsVenuesOnceAndAgainOnReload() {
        store(database, 136)
        // Key "s" has no version, so the task unpacks schedule_136.sqlite and the map can open it.
        GOScheduleUpdaterTask(app, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_SCHEDULE_ZIP, "s").run()
        val map = GOMapManager.from(app)!!
        // The first update loads the venues. A later update() keeps that list even after a row is
        // inserted, and only update(true) reloads and adds Palm Grove at the end.
        map.update()
        SQLiteDatabase.openDatabase(scheduleFile().path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("INSERT INTO venues (Id, Title) VALUES (?, ?)", arrayOf<Any>(3, "Palm Grove"))
        }
        map.update()
        assertEquals(listOf("Main Stage", "Desert Tent"), map.venues)
        map.update(true)
        assertEquals(listOf("Main Stage", "Desert Tent", "Palm Grove"), map.venues)
    }

    private companion object {
        /**
         * Extra naming the end-of-run broadcast; its boolean value is recorded.
         */
        const val FINISHED = "com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED"
    }
}
