/*
 * Gives the onboarding steps one shared layout. A step fragment creates the view with its string
 * ids, then calls inflateOnboardingView, which inflates the layout, sets the texts, routes the two
 * buttons back to the fragment and hands it the scroll view. Until that call the getters find
 * nothing and return null.
 */
package com.allevan.android.goevent.modules.base.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

/**
 * The view of an onboarding step: the common layout (R.layout.onboarding_step) with the step's own title, body and
 * positive label (0 leaves one to the fragment), its buttons wired to the fragment.
 */
public class OnboardingStepView extends FrameLayout {

    private final OnboardingStepFragment fragment;
    private final int titleId;
    private final int bodyId;
    private final int positiveId;

    /**
     * The fragment must already be attached, as requireContext throws otherwise; the constructor
     * only stores the ids.
     */
    public OnboardingStepView(OnboardingStepFragment fragment, int titleId, int bodyId, int positiveId) {
        super(fragment.requireContext());
        this.fragment = fragment;
        this.titleId = titleId;
        this.bodyId = bodyId;
        this.positiveId = positiveId;
    }

    public void inflateOnboardingView() {
        LayoutInflater.from(getContext()).inflate(R.layout.onboarding_step, this, true);
        if (titleId != 0) getTitleTextView().setText(titleId);
        if (bodyId != 0) getBodyTextView().setText(bodyId);
        ((TextView) getPositiveButton()).setText(positiveId);
        getPositiveButton().setOnClickListener(view -> fragment.onPositiveButtonClicked());
        getNegativeButton().setOnClickListener(view -> fragment.onNegativeButtonClicked());
        // Done last, once the layout is attached, so that findViewById can find the scroll view.
        fragment.setScrollView(findViewById(R.id.onboarding_scroll));
    }

    public TextView getTitleTextView() {
        return findViewById(R.id.onboarding_title);
    }

    public TextView getBodyTextView() {
        return findViewById(R.id.onboarding_body);
    }

    public TextView getInfoTextView() {
        return findViewById(R.id.onboarding_info_textview);
    }

    public View getInfoButton() {
        return findViewById(R.id.onboarding_info_button);
    }

    public View getPositiveButton() {
        return findViewById(R.id.onboarding_positive_button);
    }

    public View getNegativeButton() {
        return findViewById(R.id.onboarding_negative_button);
    }
}
