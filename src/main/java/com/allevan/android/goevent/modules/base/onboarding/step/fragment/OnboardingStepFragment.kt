package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import androidx.fragment.app.DialogFragment

/** A step of the onboarding, shown as a dialog. */
open class OnboardingStepFragment : DialogFragment()
