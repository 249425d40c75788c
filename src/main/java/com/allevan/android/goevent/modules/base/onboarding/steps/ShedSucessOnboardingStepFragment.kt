/*
 * Success screen of the shed flow. It shows a step view, sets the title and body from text ids
 * 700005 and 700006, hides the negative and info controls, and appends a success-mark image to the
 * body container. The positive button is hidden when the stored onboarding-finished flag is set.
 * Otherwise, clicking it moves to the next step.
 */
package com.allevan.android.goevent.modules.base.onboarding.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.modules.base.onboarding.ShedSuccessOnboardingStepView
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment

class ShedSucessOnboardingStepFragment : OnboardingStepFragment() {

    private var shedSuccessStepView: ShedSuccessOnboardingStepView? = null

    /**
     * This is reported as the wristband editorial screen view rather than an onboarding metric.
     */
    override val viewMetric: GOMetrics get() = GOMetrics.Wristband.screenViewEditorial()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        shedSuccessStepView = ShedSuccessOnboardingStepView(this)

        shedSuccessStepView?.inflateOnboardingView()

        return shedSuccessStepView
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()

        proceedToNextStep()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Reads the finished flag from the "goevent" secure preferences. A missing context or an
        // absent key counts as not finished.
        val isOnboardingFinished = context?.let {
            SecureSharedPreferences("goevent", it).getBoolean(
                GOUtils.getOnboardingIsFinishedKey(), false)
        } ?: false

        // Users who have finished onboarding get no positive button on this screen.
        if (isOnboardingFinished) {
            shedSuccessStepView?.getPositiveButton()?.visibility = View.GONE
        }

        shedSuccessStepView?.getTitleTextView()?.text = GOTextManager.from(context).getString(700005)
        shedSuccessStepView?.getBodyTextView()?.text = GOTextManager.from(context).getString(700006)

        // Hide negative button, do not show instruction text
        shedSuccessStepView?.getNegativeButton()?.visibility = View.GONE
        shedSuccessStepView?.getInfoButton()?.visibility = View.GONE
        shedSuccessStepView?.getInfoTextView()?.visibility = View.GONE

        // Adding success mark...
        this.view?.findViewById<LinearLayout>(R.id.onboarding_body_container)?.let { container ->
            val shedSuccessMark = ImageView(context).apply {
                // Only top padding is set, which separates the mark from the child above it.
                val topPadding = resources.getDimensionPixelSize(R.dimen.shed_image_top_padding)
                setPadding(0, topPadding, 0, 0)
                setImageDrawable(GOImageManager.from(context).getDesignDrawable("shed_success_mark"))
            }
            container.addView(shedSuccessMark)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
