/*
 * Onboarding step that shows its content through FansLivenationOnboardingStepView and reports a
 * screen-view metric named after its class. A positive click sends a "livenation_fans" user event
 * with accept_push set to "true" and then moves to the next step. The step reports permission only
 * when Partner.isLne() is false.
 */
package com.allevan.android.goevent.modules.base.onboarding.steps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.manager.Partner
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.modules.base.onboarding.FansLivenationOnboardingStepView
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment

class FansLivenationOnboardingStepFragment : OnboardingStepFragment() {

    private var fansStepView: FansLivenationOnboardingStepView? = null

    override val viewMetric: GOMetrics get() = GOMetrics.Onboarding.screenView(FansLivenationOnboardingStepFragment::class.java.simpleName)

    /**
     * This is the negation of Partner.isLne(): false for that partner and true otherwise. It never
     * returns null, even though the type allows it.
     */
    override fun hasPermission(context: Context): Boolean?  = !Partner.isLne()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is ignored, and the step view built below becomes the fragment's
        // root.
        super.onCreateView(inflater, container, savedInstanceState)

        fansStepView = FansLivenationOnboardingStepView(this)

        fansStepView?.inflateOnboardingView()

        return fansStepView
    }

    override fun onPositiveButtonClicked(){
        super.onPositiveButtonClicked()
        val onboardingAnalytics = Bundle().apply {
            putString("accept_push", "true")
        }
        // With no attached context the event is skipped, but the step still advances on the next
        // line.
        context?.let { GOAnalyticsManager.from(it).sendUserEvent("livenation_fans", onboardingAnalytics) }
        proceedToNextStep()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
