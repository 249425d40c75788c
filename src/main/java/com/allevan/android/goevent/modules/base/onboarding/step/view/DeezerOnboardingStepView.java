/*
 * Fixes the Deezer step's title, body and connect label in the shared step layout. Like the other
 * step views, it stays empty until inflateOnboardingView runs.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.view;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.onboarding.OnboardingStepView;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

/** The Deezer sign-in offer. */
public class DeezerOnboardingStepView extends OnboardingStepView {

    public DeezerOnboardingStepView(OnboardingStepFragment fragment) {
        super(fragment, R.string.onboarding_deezer_title, R.string.onboarding_deezer_body, R.string.onboarding_deezer_connect);
    }
}
