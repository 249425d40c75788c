/*
 * Fixes the fans opt-in step's title, body and accept label, which show only once the fragment
 * calls inflateOnboardingView.
 */
package com.allevan.android.goevent.modules.base.onboarding;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

/** The Live Nation fans opt-in. */
public class FansLivenationOnboardingStepView extends OnboardingStepView {

    public FansLivenationOnboardingStepView(OnboardingStepFragment fragment) {
        super(fragment, R.string.onboarding_fans_title, R.string.onboarding_fans_body, R.string.onboarding_fans_accept);
    }
}
