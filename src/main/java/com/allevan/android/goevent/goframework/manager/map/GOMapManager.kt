package com.allevan.android.goevent.goframework.manager.map

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.allevan.android.goevent.goframework.ota.GOScheduleUpdaterTask
import com.allevan.android.goevent.goframework.ota.GOUpdateService
import com.allevan.android.goevent.root.GoeventApplication
import java.io.File

/**
 * The map's content: the venues (table venues, by Id) of the schedule database of the stored version, which the
 * over-the-air schedule update puts in the app's databases folder.
 */
class GOMapManager private constructor(private val application: GoeventApplication, private val database: File) {

    /**
     * The venue titles as last loaded by update(), empty before.
     */
    val venues: List<String>
        get() = application.mapVenues.orEmpty()

    /**
     * Loads the venues when none are loaded yet, or again with reload (after an update replaced the content).
     */
    @JvmOverloads
    fun update(reload: Boolean = false) {
        if (reload || application.mapVenues == null) {
            application.mapVenues = SQLiteDatabase.openDatabase(database.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT Title FROM venues ORDER BY Id", null).use { cursor ->
                    List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) }
                }
            }
        }
    }

    companion object {
        /**
         * The map manager, or null while the app holds no schedule database of the stored version.
         */
        @JvmStatic
        fun from(context: Context?): GOMapManager? {
            val application = GoeventApplication.from(context)
            val database = GOScheduleUpdaterTask.getDatabase(application, GOUpdateService.getCurrentDatabaseVersion(application))
            return if (database.isFile) GOMapManager(application, database) else null
        }
    }
}
