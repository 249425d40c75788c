package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.modules.base.onboarding.GOOnboardingView

/**
 * One onboarding step. GOOnboardingView embeds it in its container (so it is no dialog there); its step view wires
 * the buttons to onPositiveButtonClicked and onNegativeButtonClicked.
 */
abstract class OnboardingStepFragment : DialogFragment() {

    /** The scroll view of the step layout, set by the step view. */
    var scrollView: ScrollView? = null

    /** The screen view sent each time the step starts. */
    open val viewMetric: GOMetrics
        get() = GOMetrics.Onboarding.screenView(javaClass.simpleName)

    /** True when the step has nothing to ask, so the onboarding leaves it out. */
    open fun hasPermission(context: Context): Boolean? = null

    open fun onPositiveButtonClicked() {}

    /** Skips the step. */
    open fun onNegativeButtonClicked() = proceedToNextStep()

    /** Fills the step view once it exists. */
    open fun bindFragmentContent() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindFragmentContent()
    }

    override fun onStart() {
        super.onStart()
        GOAnalyticsManager.from(requireContext()).sendMetrics(viewMetric)
    }

    /** Shows the next step the onboarding needs, or ends it. */
    fun proceedToNextStep() {
        onboardingView()?.proceedToNextStep()
    }

    /** Shows fragment in place of this step. */
    fun switchWithAnimation(fragment: OnboardingStepFragment) {
        onboardingView()?.switchWithAnimation(fragment)
    }

    private fun onboardingView() = view?.parent as? GOOnboardingView
}
