package com.allevan.android.goevent.goframework.manager

import android.content.Context
import android.util.Log

/**
 * Category/action events, written to the log like GOAnalyticsManager's, under the same tag.
 */
class GOMetricsManager private constructor() {

    fun sendEvent(category: String, action: String, label: String?, value: Long?) {
        Log.i(GOAnalyticsManager.TAG, "event $category $action label=$label value=$value")
    }

    companion object {
        @JvmStatic
        fun from(context: Context): GOMetricsManager = GOMetricsManager()
    }
}
