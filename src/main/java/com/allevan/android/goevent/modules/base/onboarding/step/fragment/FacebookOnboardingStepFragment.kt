package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.R
import com.allevan.android.goevent.modules.base.onboarding.OnboardingStepView
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.StandInSignIn

/**
 * The onboarding step that signs in with Facebook. Shown as a dialog, outside the onboarding view, it closes itself on a
 * successful sign-in or when skipped, and stays open when the sign-in fails.
 */
class FacebookOnboardingStepFragment : OnboardingStepFragment(), FacebookCallback<AccessToken> {
    companion object {
        const val TAG = "FacebookOnboardingStepFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        OnboardingStepView(this, R.string.onboarding_facebook_title, R.string.onboarding_facebook_body,
            R.string.onboarding_facebook_connect).apply { inflateOnboardingView() }

    override fun onPositiveButtonClicked() = StandInSignIn.logIn(listOf("public_profile", "user_friends"), this)

    override fun onNegativeButtonClicked() = dismiss()

    override fun onSuccess(result: AccessToken) = dismiss()

    override fun onCancel() {}

    override fun onError(error: FacebookException) {}
}
