package com.allevan.android.goevent.modules.base.onboarding

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.allevan.android.goevent.derivation.partners.deezer.DeezerOnboardingStepFragment
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.steps.FansLivenationOnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.steps.ShedSucessOnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.steps.ShedWelcomeOnboardingStepFragment

/**
 * The onboarding: its steps in order (the Shed registration, or its success step once a weekend is registered; Live
 * Nation fans; Deezer), each shown in this view through fragmentManager unless its hasPermission is true. After the
 * last one it stores the finished pref and tells the listener, which is the activity.
 */
class GOOnboardingView(private val listener: OnboardingListener?, private val fragmentManager: FragmentManager?) :
    FrameLayout(listener as Context) {

    private val preferences = SecureSharedPreferences("goevent", context)
    private val steps = listOf(
        if (preferences.getBoolean(GOUtils.getShedFirstWeekendKey(), false) ||
            preferences.getBoolean(GOUtils.getShedSecondWeekendKey(), false)
        ) ShedSucessOnboardingStepFragment() else ShedWelcomeOnboardingStepFragment(),
        FansLivenationOnboardingStepFragment(),
        DeezerOnboardingStepFragment()
    )
    private var index = -1

    init {
        id = View.generateViewId()
        proceedToNextStep()
    }

    fun proceedToNextStep() {
        do index++ while (index < steps.size && steps[index].hasPermission(context) == true)
        if (index < steps.size) {
            switchWithAnimation(steps[index])
        } else {
            preferences.putBoolean(GOUtils.getOnboardingIsFinishedKey(), true)
            listener?.onOnboardingFinished()
        }
    }

    /** Slides step in, in place of the one shown. */
    fun switchWithAnimation(step: OnboardingStepFragment) {
        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            ?.replace(id, step)
            ?.commit()
    }
}
