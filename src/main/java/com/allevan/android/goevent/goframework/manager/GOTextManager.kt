package com.allevan.android.goevent.goframework.manager

import android.content.Context
import com.allevan.android.goevent.root.GoeventApplication
import java.util.Properties

/**
 * Texts by numeric id in the app's language, read from the data file texts/<language>.properties
 * (one "id=text" line each).
 */
class GOTextManager private constructor(private val application: GoeventApplication) {

    private val texts: Map<Int, String>
        get() = application.texts ?: loadTexts().also { application.texts = it }

    /**
     * The text for the id, or "" when there is none.
     */
    fun getString(id: Int): String = texts[id] ?: ""

    private fun loadTexts(): Map<Int, String> {
        val language = GOLocaleManager.from(application).languageStringCode
        val properties = Properties()
        application.openDataFile("texts/$language.properties")?.reader(Charsets.UTF_8)?.use {
            properties.load(it)
        }
        return properties.stringPropertyNames().associate { it.toInt() to properties.getProperty(it) }
    }

    companion object {
        @JvmStatic
        fun from(context: Context?): GOTextManager = GOTextManager(GoeventApplication.from(context))

        /**
         * Same text as from(context).getString(id), for callers without a context.
         */
        @JvmStatic
        fun getLocalString(id: Int): String = from(null).getString(id)
    }
}

/**
 * The text with this id, for example 10008.get().
 */
fun Int.get(): String = GOTextManager.getLocalString(this)
