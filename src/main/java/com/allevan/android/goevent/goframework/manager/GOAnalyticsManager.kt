package com.allevan.android.goevent.goframework.manager

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.allevan.android.goevent.goframework.metrics.GOMetrics

/**
 * No analytics service is wired in: every metric and user event is written to the log, one
 * info line each under the tag TAG (read them with `adb logcat -s GOAnalytics`).
 */
class GOAnalyticsManager private constructor() {

    fun sendMetrics(metrics: GOMetrics) {
        Log.i(TAG, "metrics $metrics")
    }

    /**
     * Logs the event with its parameters sorted by key, for example
     * "userEvent livenation_fans {accept_push=true}".
     */
    fun sendUserEvent(name: String, params: Bundle) {
        val values = params.keySet().sorted().joinToString(", ") { "$it=${params.get(it)}" }
        Log.i(TAG, "userEvent $name {$values}")
    }

    companion object {
        const val TAG = "GOAnalytics"

        fun from(context: Context): GOAnalyticsManager = GOAnalyticsManager()
    }
}
