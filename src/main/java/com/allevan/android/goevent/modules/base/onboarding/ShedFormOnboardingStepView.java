package com.allevan.android.goevent.modules.base.onboarding;

import android.view.View;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

/** The wristband registration form: the weekend switch and the info text shown; the fragment adds the forms. */
public class ShedFormOnboardingStepView extends OnboardingStepView {

    public ShedFormOnboardingStepView(OnboardingStepFragment fragment) {
        super(fragment, 0, 0, R.string.onboarding_submit);
    }

    @Override
    public void inflateOnboardingView() {
        super.inflateOnboardingView();
        findViewById(R.id.onboarding_segmented).setVisibility(VISIBLE);
        getInfoTextView().setVisibility(VISIBLE);
    }
}
