/*
 * Fragment that hosts the onboarding view and requires its activity to implement
 * OnboardingListener. onAttach captures the listener and rethrows a failed cast with the
 * activity's name. onCreateView builds GOOnboardingView from that listener and the fragment
 * manager and switches the activity to the onboarding theme. onDestroy restores the app's main
 * theme.
 */
package com.allevan.android.goevent.derivation.shed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.GOFragment
import com.allevan.android.goevent.modules.base.onboarding.GOOnboardingView
import com.allevan.android.goevent.modules.base.onboarding.OnboardingListener

class OnboardingFragmentDisplayer : GOFragment() {

    private var onboardingView: GOOnboardingView? = null
    private var listener: OnboardingListener? = null

    override val metricsViewName: String
        get() = "NO_ANALYTICS"

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // The listener is set here, before onCreateView runs, so the view is built with the
            // host's listener.
            listener = activity as OnboardingListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement the Onboarding contract!")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        onboardingView = GOOnboardingView(listener, fragmentManager)
        // Set the theme to our Onboarding one.
        activity?.setTheme(R.style.GoeventThemeOnboarding)

        return onboardingView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onDestroy() {
        super.onDestroy()
        // Undoes the theme switch made in onCreateView, so the activity goes back to the app theme
        // once this fragment is gone.
        activity?.setTheme(R.style.GoeventTheme)
    }

}
