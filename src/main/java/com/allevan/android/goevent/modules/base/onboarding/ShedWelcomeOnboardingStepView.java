package com.allevan.android.goevent.modules.base.onboarding;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

/** Welcome to the wristband registration; the fragment sets its texts. */
public class ShedWelcomeOnboardingStepView extends OnboardingStepView {

    public ShedWelcomeOnboardingStepView(OnboardingStepFragment fragment) {
        super(fragment, 0, 0, R.string.onboarding_register);
    }
}
