package com.allevan.android.goevent.root

import android.app.Application
import android.content.Context
import com.allevan.android.goevent.goframework.manager.GOUpdateManager
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Holds what the managers share: the texts, colours and language they loaded, which
 * flushManagers() drops, so the managers load them again from the data files on their next read;
 * the over-the-air update state and the map's venues (GOUpdateManager, GOMapManager).
 *
 * Data files are read by relative path (for example "texts/en.properties" or
 * "design/shed_success_mark.png"): first from the over-the-air folder, files/data/ under the
 * app's files dir, then from the bundled assets.
 */
class GoeventApplication : Application() {

    @Volatile
    internal var texts: Map<Int, String>? = null

    @Volatile
    internal var colors: Map<String, Int>? = null

    @Volatile
    internal var languageStringCode: String? = null

    @Volatile
    internal var updateState: GOUpdateManager.State? = null

    @Volatile
    internal var mapVenues: List<String>? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /**
     * Called once an over-the-air update has replaced data files.
     */
    fun flushManagers() {
        texts = null
        colors = null
        languageStringCode = null
    }

    /**
     * Opens a data file, the over-the-air copy if there is one, or null when the app has neither.
     */
    fun openDataFile(path: String): InputStream? {
        val updated = File(File(filesDir, DATA_FOLDER), path)
        if (updated.isFile) return FileInputStream(updated)
        return try {
            assets.open(path)
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        /**
         * Folder under the app's files dir that over-the-air updates fill. It mirrors the assets
         * layout, and a file there takes precedence over the bundled one.
         */
        const val DATA_FOLDER = "data"

        private lateinit var instance: GoeventApplication

        /**
         * The application of the given context, or the running one when the context is null.
         */
        @JvmStatic
        fun from(context: Context?): GoeventApplication =
            (context?.applicationContext ?: instance) as GoeventApplication
    }
}
