package com.allevan.android.goevent.modules.base.onboarding.step.fragment

/** The onboarding step that signs in with Facebook. */
class FacebookOnboardingStepFragment : OnboardingStepFragment() {
    companion object {
        const val TAG = "FacebookOnboardingStepFragment"
    }
}
