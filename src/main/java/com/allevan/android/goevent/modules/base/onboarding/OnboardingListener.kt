package com.allevan.android.goevent.modules.base.onboarding

/**
 * The host of the onboarding (OnboardingFragmentDisplayer's activity), told when the last step is done.
 */
interface OnboardingListener {
    fun onOnboardingFinished()
}
