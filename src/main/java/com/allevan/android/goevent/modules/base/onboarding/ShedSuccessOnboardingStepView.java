package com.allevan.android.goevent.modules.base.onboarding;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

/** Registered wristband; the fragment sets its texts and mark. */
public class ShedSuccessOnboardingStepView extends OnboardingStepView {

    public ShedSuccessOnboardingStepView(OnboardingStepFragment fragment) {
        super(fragment, 0, 0, R.string.onboarding_continue);
    }
}
