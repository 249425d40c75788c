package com.allevan.android.goevent.goframework.manager

import android.content.Context
import com.allevan.android.goevent.root.GoeventApplication

/**
 * The app's over-the-air update state, for the screens that show it: how GOUpdateService's last run ended.
 */
class GOUpdateManager private constructor(private val application: GoeventApplication) {

    enum class State { FINISHED, ERROR }

    /**
     * How the last run ended, or null while none has ended since the app started.
     */
    val state: State?
        get() = application.updateState

    /**
     * A task stopped the run on a fatal error.
     */
    fun error() {
        application.updateState = State.ERROR
    }

    /**
     * Every task ran.
     */
    fun finish() {
        application.updateState = State.FINISHED
    }

    companion object {
        @JvmStatic
        fun from(context: Context?): GOUpdateManager = GOUpdateManager(GoeventApplication.from(context))
    }
}
