package com.allevan.android.goevent.goframework

import androidx.fragment.app.Fragment
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.metrics.GOMetrics

/**
 * Base of the app's fragments. Subclasses call onFragmentActive() when they come into view and
 * onFragmentInactive() when they leave it.
 */
abstract class GOFragment : Fragment() {

    /**
     * Screen name of the screen-view metric; NO_ANALYTICS sends none.
     */
    abstract val metricsViewName: String

    open fun isFastBackgroundDrawingRequested(): Boolean = true

    /**
     * Sends the screen view, unless the name is NO_ANALYTICS or the arguments turn analytics off.
     */
    open fun onFragmentActive() {
        if (metricsViewName == NO_ANALYTICS || arguments?.getBoolean(ARG_NO_ANALYTICS) == true) return
        GOAnalyticsManager.from(requireContext()).sendMetrics(GOMetrics(GOMetrics.SCREEN_VIEW, metricsViewName))
    }

    open fun onFragmentInactive() {
    }

    companion object {
        const val NO_ANALYTICS = "NO_ANALYTICS"
        const val ARG_NO_ANALYTICS = "com.allevan.android.goevent.goframework.args.NO_ANALYTICS"
    }
}
