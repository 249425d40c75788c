package com.allevan.android.goevent.goframework.manager

import android.content.Context
import android.graphics.Color
import com.allevan.android.goevent.root.GoeventApplication
import java.util.Properties

/**
 * Design colours by name, read from the data file design/colors.properties (one "name=#RRGGBB"
 * or "name=#AARRGGBB" line each).
 */
class GOColorManager private constructor(private val application: GoeventApplication) {

    private val colors: Map<String, Int>
        get() = application.colors ?: loadColors().also { application.colors = it }

    /**
     * The ARGB colour of that name, or DEFAULT_COLOR when the design has none.
     */
    fun getColor(name: String): Int = colors[name] ?: DEFAULT_COLOR

    private fun loadColors(): Map<String, Int> {
        val properties = Properties()
        application.openDataFile("design/colors.properties")?.reader(Charsets.UTF_8)?.use {
            properties.load(it)
        }
        return properties.stringPropertyNames().associateWith { Color.parseColor(properties.getProperty(it)) }
    }

    companion object {
        const val DEFAULT_COLOR = Color.BLACK

        @JvmStatic
        fun from(context: Context?): GOColorManager = GOColorManager(GoeventApplication.from(context))
    }
}
