/*
 * Onboarding step that asks the user to connect a partner music account. hasPermission reports
 * whether the step's requirement is already met. The positive button starts the connection with an
 * extra permission and registers this fragment as the listener. onComplete then advances to the
 * next step, while onError does nothing, so a failed connection leaves the user on this step.
 */
package com.allevan.android.goevent.derivation.partners.deezer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.goframework.audio.deezer.GODeezer
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.manager.Partner
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.modules.base.audio.AudioServiceConnectionListener
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.step.view.DeezerOnboardingStepView

class DeezerOnboardingStepFragment : OnboardingStepFragment(), AudioServiceConnectionListener {

    override val viewMetric: GOMetrics
        get() = GOMetrics.Onboarding.screenView(DeezerOnboardingStepFragment::class.java.simpleName)

    protected var mDeezerOnboardingStepView: DeezerOnboardingStepView? = null

    /**
     * Every branch returns non-null. The session check matters only when the partner is active and
     * the text flag reads true.
     */
    override fun hasPermission(context: Context): Boolean? {
        if (!Partner.isDeezer()) return true

        // String.toBoolean() is true only for "true", ignoring case, so any other value, including
        // an empty one, leads to returning true.
        val hasPartnerAccount = GOTextManager.from(context).getString(502104).toBoolean()
        return if (hasPartnerAccount) {
            GODeezer.from(context).isSessionValid()
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GOTextManager.from(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view takes this fragment, inflates its layout, and is then returned as the
        // fragment's root view.
        mDeezerOnboardingStepView = DeezerOnboardingStepView(this)
        mDeezerOnboardingStepView?.inflateOnboardingView()
        return mDeezerOnboardingStepView
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        // Passing this as the listener routes the result to onComplete or onError, and
        // "manage_library" is requested on top of the default permissions.
        GODeezer.from(context)
                .connectToDeezerWithAdditionalPermissions(activity, this, arrayOf("manage_library"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onError() {

    }

    override fun onComplete(args: Bundle) {
        proceedToNextStep()
    }

}
