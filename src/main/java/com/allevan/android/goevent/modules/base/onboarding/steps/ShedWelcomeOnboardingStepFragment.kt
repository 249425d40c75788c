/*
 * Entry screen of the shed flow, shown through ShedWelcomeOnboardingStepView. Its positive button
 * switches, with an animation, to a new ShedFormOnboardingStepFragment instead of calling
 * proceedToNextStep. The negative button is hidden once the stored onboarding-finished flag is
 * set. bindFragmentContent sets the title and body from text ids 700001 and 700002.
 */
package com.allevan.android.goevent.modules.base.onboarding.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.allevan.android.goevent.derivation.shed.ShedHelper
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.modules.base.onboarding.ShedWelcomeOnboardingStepView
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment

class ShedWelcomeOnboardingStepFragment: OnboardingStepFragment() {

    private var shedWelcomeStepView: ShedWelcomeOnboardingStepView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before the base onCreate only for its side effect, and the returned
        // object is discarded.
        ShedHelper.from(context)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is ignored, and the step view becomes the root.
        super.onCreateView(inflater, container, savedInstanceState)

        shedWelcomeStepView = ShedWelcomeOnboardingStepView(this)

        shedWelcomeStepView?.inflateOnboardingView()

        return shedWelcomeStepView
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        switchWithAnimation(ShedFormOnboardingStepFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show negative button only if new installation
        val isOnboardingFinished = context?.let {
            // A missing context or an absent key reads as false, so the negative button stays
            // visible by default.
            SecureSharedPreferences("goevent", it).getBoolean(
                GOUtils.getOnboardingIsFinishedKey(), false)
        } ?: false

        if (isOnboardingFinished) {
            shedWelcomeStepView?.getNegativeButton()?.visibility = View.GONE
        }
    }

    /**
     * Writes only through the step view, so it does nothing until onCreateView has set
     * shedWelcomeStepView.
     */
    override fun bindFragmentContent() {
        shedWelcomeStepView?.getTitleTextView()?.text = GOTextManager.from(context).getString(700001)
        shedWelcomeStepView?.getBodyTextView()?.text = GOTextManager.from(context).getString(700002)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
