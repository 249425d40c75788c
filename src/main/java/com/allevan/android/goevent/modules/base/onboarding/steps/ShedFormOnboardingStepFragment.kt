/*
 * Runs an onboarding step in which the user registers a wristband for one of two weekends, then
 * shows a success panel instead of the form. Two copies of one input layout are inflated into the
 * body container, one per weekend, and each has its own list of KeyEditText fields and its own
 * terms flag. The checked radio button is read through getSelectedWeekend every time, so field
 * lists, terms flags and stored registration keys all follow the current choice. The positive
 * button submits through ShedHelper, and the response observer writes the weekend's registration
 * flag and code to SecureSharedPreferences before switching the screen to success or to an error
 * on the UI thread. Those stored flags decide, at start and on every weekend switch, whether the
 * form or the success panel is shown.
 */
package com.allevan.android.goevent.modules.base.onboarding.steps

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil

import com.allevan.android.goevent.R
import com.allevan.android.goevent.databinding.ShedInputLayoutBinding
import com.allevan.android.goevent.derivation.shed.KeyEditText
import com.allevan.android.goevent.derivation.shed.ShedHelper
import com.allevan.android.goevent.gcframework.util.GCNetworkUtils
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOIntentHelper
import com.allevan.android.goevent.goframework.util.GOUrlHelper
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.modules.base.onboarding.ShedFormOnboardingStepView
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment

import info.hoang8f.android.segmented.SegmentedGroup

import java.util.ArrayList
import java.util.HashMap
import java.util.Observable
import java.util.Observer

/**
 * The suppression covers the nested lambdas that reuse a parameter name, such as the inner
 * animator inside the outer animator callback in both weekend click handlers.
 */
@Suppress("NAME_SHADOWING")
class ShedFormOnboardingStepFragment : OnboardingStepFragment() {

    /**
     * Built in onCreateView and returned as the fragment's root view; its negativeButton and
     * bodyTextView are adjusted from here.
     */
    private var stepView: ShedFormOnboardingStepView? = null
    /**
     * Both bindings come from the same layout and are added to the body container; at most one
     * formContainer is shown at a time, matching the selected weekend.
     */
    private var firstWeekForm: ShedInputLayoutBinding? = null
    private var secondWeekForm: ShedInputLayoutBinding? = null
    /**
     * Assigned in onCreateView; submitForm uses it to build the request, read the response and
     * store the registrant id.
     */
    private lateinit var shedHelper: ShedHelper

    /**
     * Each flag is written by the conditions switch listener for whichever weekend is selected at
     * the moment of the toggle, and read back through isTermsAccepted.
     */
    private var firstWeekTermsAccepted = false
    private var secondWeekTermsAccepted = false
    /**
     * One flag is shared by the SMS switches of both forms, so the last toggle on either form
     * decides the value sent as "1" or "0".
     */
    private var smsAccepted = false
    /**
     * Both error views are created in addErrorViews and appended after the two forms;
     * updateSubmitButton and setBodyState hide them, showSubmitError shows them.
     */
    private var errorView: TextView? = null
    private var errorLinkView: TextView? = null
    private lateinit var textManager: GOTextManager

    /**
     * Filled by registerFormFields; each entry's getKey() becomes a request parameter name in
     * buildRequestParams.
     */
    private val firstWeekFields = ArrayList<KeyEditText>()
    private val secondWeekFields = ArrayList<KeyEditText>()

    /**
     * As a getter it builds a new metric object on every read.
     */
    override val viewMetric: GOMetrics
            get() = GOMetrics.Wristband.screenViewRegister()

    /**
     * Re-evaluated on each read, so it switches to the other list as soon as the user toggles the
     * weekend; reading it needs the view to exist.
     */
    private val currentFields: List<KeyEditText>
        get() = when (getSelectedWeekend()) {
            Weekend.FIRST -> firstWeekFields
            Weekend.SECOND -> secondWeekFields
        }


    /**
     * Managers and the helper are created before the step view because the view-building and later
     * methods read them; the returned stepView is what requireView() yields afterwards.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view returned by the base call is discarded; only its side effects are kept.
        super.onCreateView(inflater, container, savedInstanceState)
        textManager = GOTextManager.from(context)
        shedHelper = ShedHelper.from(context)
        stepView = ShedFormOnboardingStepView(this)
        stepView?.inflateOnboardingView()

        // With no context the let yields null and the elvis treats onboarding as not finished, so
        // the negative button stays visible.
        val isOnboardingFinished = context?.let {
            SecureSharedPreferences(
                "goevent",
                it
            ).getBoolean(GOUtils.getOnboardingIsFinishedKey(), false)
        } ?: false

        if (isOnboardingFinished) {
            stepView?.negativeButton?.visibility = View.GONE
        }

        return stepView
    }

    /**
     * Base handling runs first; the request is sent only when validateFields passes, otherwise the
     * fields show their own errors and nothing is submitted.
     */
    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        if (validateFields()) {
            submitForm()
        }
    }

    /**
     * The body setup depends on the container existing, while the success image and text are set
     * in every case so the hidden success panel is ready whenever it is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = requireView()
        val bodyContainer = rootView.findViewById<LinearLayout>(R.id.onboarding_body_container)

        // initViews runs before addErrorViews, so the two error views are appended after both
        // forms and end up last in the container.
        bodyContainer?.let {
            initViews()
            addErrorViews()
        }

        val successImage = requireView().findViewById<ImageView>(R.id.onboarding_success_image)
        successImage.setImageDrawable(
            GOImageManager.from(context).getImageDrawable("shed_success_mark")
        )

        requireView().findViewById<AppCompatTextView>(R.id.onboarding_success_text).apply {
            setTextColor(
                GOColorManager.from(this@ShedFormOnboardingStepFragment.context)
                    .getColor("onboarding_main_color")
            )
            setText(textManager.getString(700006))
        }
    }


    /**
     * Inflates both forms without attaching them, because setupForm attaches each root only after
     * configuring its fields and switches; the first weekend form stays visible and the second
     * starts hidden.
     */
    private fun initViews() {
        firstWeekForm = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.shed_input_layout,
            requireView().findViewById<LinearLayout>(R.id.onboarding_body_container),
            false
        )
        secondWeekForm = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.shed_input_layout,
            requireView().findViewById<LinearLayout>(R.id.onboarding_body_container),
            false
        )

        requireView().findViewById<AppCompatTextView>(R.id.onboarding_title).apply {
            text = textManager.getString(700024)
        }

        // A blank body text is removed from layout so it takes no space above the forms.
        if (stepView?.bodyTextView?.text.isNullOrBlank()) {
            this.stepView?.bodyTextView?.visibility = View.GONE
        }

        // The button stays disabled until the terms switch and the fields enable it through their
        // listeners.
        setPositiveButtonEnabled(false)

        // This checks the first weekend button, so getSelectedWeekend returns FIRST until the user
        // taps the other button.
        setupWeekendButtons()

        // First Weekend
        firstWeekForm?.let { binding ->
            this.setupForm(binding, Weekend.FIRST)
        }

        // Second Weekend
        secondWeekForm?.let { binding ->
            setupForm(binding, Weekend.SECOND)
        }
        secondWeekForm?.formContainer?.visibility = View.GONE

        // Only the first weekend key is checked at start because the first weekend is the one
        // selected at this point.
        if (SecureSharedPreferences(
                "goevent",
                requireView().findViewById<LinearLayout>(R.id.onboarding_body_container).context
            ).getBoolean(GOUtils.getShedFirstWeekendKey(), false)
        ) {
            // Called on the main thread, so runOnUiThread runs showSuccess at once; with no
            // activity attached nothing happens.
            this.activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    showSuccess()
                }
            })
        }
    }


    /**
     * Sets the two labels and click handlers, then gives both buttons the same width: the button
     * with the longer label (by character count, ties keep the first) is measured, and its width
     * is applied to both, with the group at least twice that width; e.g. widths 180 and 240 px
     * with the second label longer give both buttons 240 px and a group of at least 480 px.
     */
    private fun setupWeekendButtons() {
        requireView().findViewById<RadioButton>(R.id.first_weekend_button)?.apply {
            isChecked = true
            // 700039 - first weekend button label
            text = GOTextManager.getLocalString(700039)
        }

        // 700040 - second weekend button label
        val secondWeekendTitle = GOTextManager.getLocalString(700040)
        requireView().findViewById<RadioButton>(R.id.second_weekend_button).text = secondWeekendTitle

        val firstWeekendClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                onFirstWeekendClicked()
            }
        }

        requireView().findViewById<RadioButton>(R.id.first_weekend_button).apply {
            setOnClickListener(firstWeekendClickListener)
        }

        val secondWeekendClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                onSecondWeekendClicked()
            }
        }

        requireView().findViewById<RadioButton>(R.id.second_weekend_button).apply {
            setOnClickListener(secondWeekendClickListener)
        }

        requireView().findViewById<RadioButton>(R.id.second_weekend_button).apply {
            // measure(0, 0) passes an unspecified spec of size 0, so measuredWidth becomes the
            // width the label needs on its own.
            measure(0, 0)
        }
        requireView().findViewById<RadioButton>(R.id.first_weekend_button).apply {
            measure(0, 0)
        }

        var longestButton = requireView().findViewById<RadioButton>(R.id.first_weekend_button)

        // A null label counts as length 0, and equal lengths keep the first button as the
        // reference.
        if ((requireView().findViewById<RadioButton>(R.id.second_weekend_button).text?.length
                ?: 0) > (requireView().findViewById<RadioButton>(R.id.first_weekend_button).text?.length
                ?: 0)
        ) {
            longestButton =
                requireView().findViewById<RadioButton>(R.id.second_weekend_button)
        }

        requireView().findViewById<SegmentedGroup>(R.id.onboarding_segmented)
            .apply {
                minimumWidth = longestButton.measuredWidth * 2
            }


        requireView().findViewById<RadioButton>(R.id.second_weekend_button).apply {
            width = longestButton.measuredWidth
        }

        requireView().findViewById<RadioButton>(R.id.first_weekend_button).apply {
            width = longestButton.measuredWidth
        }
    }

    /**
     * The registration code limit comes from the text manager, the birth year is limited to 4
     * characters, and the phone field gets a formatter; the root is added to the body container
     * only after its fields are registered.
     */
    private fun setupForm(binding: ShedInputLayoutBinding, weekend: Weekend) {
        binding.registrationCode?.setCharacterLimit(getCharacterLimit())
        binding.birthYear?.setCharacterLimit(4)
        // The watcher formats the number for the device locale while typing, and the formatted
        // text, separators included, is what buildRequestParams later sends.
        binding.phoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        bindConsentSwitches(binding)
        registerFormFields(binding, weekend)
        requireView().findViewById<LinearLayout>(R.id.onboarding_body_container)
            .addView(binding.root)
    }

    /**
     * Runs only when the first button is checked after the click: the body slides 1000 px left
     * over 500 ms, and when that ends the body state is set from the first weekend's stored flag,
     * the body slides back, and the form visibility is chosen.
     */
    private fun onFirstWeekendClicked() {
        val first =
            requireView().findViewById<RadioButton>(R.id.first_weekend_button).isChecked
        // The stored flag is read once here, before the animation, and that value is used in the
        // end action.
        if (first) {
            // User clicked on Weekend 1

            val wristBandRegistered = SecureSharedPreferences(
                "goevent",
                requireView().findViewById<LinearLayout>(R.id.onboarding_body_container).context
            ).getBoolean(GOUtils.getShedFirstWeekendKey(), false)


            requireView().findViewById<LinearLayout>(R.id.onboarding_body_container)?.animate()
                ?.let { animator ->
                    animator?.translationX(-1000f)?.withEndAction(object : Runnable {
                        override fun run() {
                            this@ShedFormOnboardingStepFragment.setBodyState(
                                wristBandRegistered
                            )

                            requireView().findViewById<LinearLayout>(R.id.onboarding_body_container)
                                ?.animate()
                                ?.let {
                                    it.translationX(0f)

                                    it.setDuration(500)
                                }

                            // The form stays hidden while the progress bar shows a request in
                            // flight or when the weekend is already registered; otherwise only the
                            // first weekend form is shown.
                            if (
                                requireView().findViewById<ProgressBar>(R.id.shed_progress_bar).visibility == View.VISIBLE || wristBandRegistered
                            ) {
                                firstWeekForm?.formContainer?.visibility = View.GONE
                                secondWeekForm?.formContainer?.visibility = View.GONE
                            } else {
                                firstWeekForm?.formContainer?.visibility = View.VISIBLE
                                secondWeekForm?.formContainer?.visibility = View.GONE
                            }
                        }
                    })?.setDuration(500)
                }

            // The title fades out over 500 ms and back in over another 500 ms; the body's end
            // action runs after the same 500 ms, so a title change made by setBodyState lands
            // about when the title has faded out.
            requireView().findViewById<AppCompatTextView>(R.id.onboarding_title)?.animate()
                ?.let { animator ->
                    animator?.alpha(0f)?.withEndAction {
                        requireView().findViewById<AppCompatTextView>(R.id.onboarding_title)
                            ?.animate()?.let { animator ->
                                animator?.alpha(1f)?.setDuration(500)
                            }
                    }?.setDuration(500)
                }
        }

        // The metric is sent outside the check, so it fires on every click handled here.
        GOAnalyticsManager.from(requireView().findViewById<RadioButton>(R.id.first_weekend_button).context).sendMetrics(
            GOMetrics.Wristband.screenViewEditorial()
        )
    }

    /**
     * Mirrors the first weekend handler but slides the body right and uses the second weekend's
     * stored flag and form.
     */
    private fun onSecondWeekendClicked() {
        val second =
            requireView().findViewById<RadioButton>(R.id.second_weekend_button).isChecked
        if (second) {
            // User clicked on Weekend 2

            val wristBandRegistered = SecureSharedPreferences(
                "goevent",
                requireView().findViewById<LinearLayout>(R.id.onboarding_body_container).context
            ).getBoolean(GOUtils.getShedSecondWeekendKey(), false)

            requireView().findViewById<LinearLayout>(R.id.onboarding_body_container)?.animate()
                ?.let { animator ->
                    animator?.translationX(1000f)?.withEndAction(object : Runnable {
                        override fun run() {
                            // Here the second weekend flag is read again when the animation ends,
                            // while the form visibility below uses the value read at click time.
                            setBodyState(
                                SecureSharedPreferences(
                                    "goevent",
                                    requireView().findViewById<LinearLayout>(R.id.onboarding_body_container).context
                                ).getBoolean(GOUtils.getShedSecondWeekendKey(), false)
                            )
                            requireView().findViewById<LinearLayout>(R.id.onboarding_body_container)
                                ?.animate()
                                ?.let {
                                    it.translationX(0f)
                                    it.setDuration(500)
                                }

                            if (
                                requireView().findViewById<ProgressBar>(R.id.shed_progress_bar).visibility == View.VISIBLE || wristBandRegistered
                            ) {
                                firstWeekForm?.formContainer?.visibility = View.GONE
                                secondWeekForm?.formContainer?.visibility = View.GONE
                            } else {
                                firstWeekForm?.formContainer?.visibility = View.GONE
                                secondWeekForm?.formContainer?.visibility = View.VISIBLE
                            }
                        }
                    })?.setDuration(500)
                }

            requireView().findViewById<AppCompatTextView>(R.id.onboarding_title)?.animate()
                ?.let { animator ->
                    animator?.alpha(0f)?.withEndAction {
                        requireView().findViewById<AppCompatTextView>(R.id.onboarding_title)
                            ?.animate()?.let { animator ->
                                animator?.alpha(1f)?.setDuration(500)
                            }
                    }?.setDuration(500)
                }
        }

        // Sends the same metric as the first weekend handler, on every click handled here.
        GOAnalyticsManager.from(requireView().findViewById<RadioButton>(R.id.first_weekend_button).context).sendMetrics(
            GOMetrics.Wristband.screenViewEditorial()
        )
    }

    // Shows or hides the form body depending on whether the selected weekend is already registered.
    private fun setBodyState(registered: Boolean) {
        // When registered, every child of the body container except a ProgressBar and the view
        // with the success panel's id is hidden, which takes in both form roots and both error
        // views; otherwise those children are shown.
        val childCount =
            requireView().findViewById<LinearLayout>(R.id.onboarding_body_container).childCount
        // The upper bound is inclusive; getChildAt returns null past the last child
        for (index in 0..childCount) {
            val child = requireView().findViewById<LinearLayout>(R.id.onboarding_body_container)
                .getChildAt(index)
            if (child != null && child !is ProgressBar &&
                child.id != requireView().findViewById<LinearLayout>(R.id.onboarding_success).id
            ) {
                if (registered) {
                    child.visibility = View.GONE
                } else {
                    child.visibility = View.VISIBLE
                }
            }
        }

        // The registered branch hands over to showSuccess; the other branch restores the form
        // state of the step.
        if (registered) {
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    showSuccess()
                }
            })
        } else {
            // This enables the button only briefly: updateSubmitButton below recomputes it from
            // the terms flag, the filled fields and the progress bar.
            setPositiveButtonEnabled(true)

            requireView().findViewById<AppCompatTextView>(R.id.onboarding_info_textview).visibility =
                View.VISIBLE

            requireView().findViewById<AppCompatButton>(R.id.onboarding_info_button).visibility =
                View.VISIBLE

            requireView().findViewById<AppCompatButton>(R.id.onboarding_positive_button).visibility =
                View.VISIBLE

            requireView().findViewById<AppCompatTextView>(R.id.onboarding_title).apply {
                text = textManager.getString(700024)
            }

            requireView().findViewById<LinearLayout>(R.id.onboarding_success).visibility = View.GONE

            errorLinkView?.visibility = View.GONE
            errorView?.visibility = View.GONE
            updateSubmitButton()

            // Restores the negative button label that showSuccess replaces.
            requireView().findViewById<AppCompatButton>(R.id.onboarding_negative_button).apply {
                text = textManager.getString(700022)
            }
        }
    }

    /*
    Sets up the SMS and terms switches: their text, style and colour, the links inside their
    text and the checked change listeners that record the user's consent.
    */
    private fun bindConsentSwitches(binding: ShedInputLayoutBinding) {
        // Both switches get the same text style and colour; the SMS switch carries the terms and
        // privacy links and the conditions switch carries the conditions link.
        val colorManager = GOColorManager.from(context)
        // 700042 - SHED - form sms switch consent label
        val smsPromptText = textManager.getString(700042)

        // Text, style and links of the SMS switch are set only when its label string exists, but
        // its listener below is attached in every case.
        smsPromptText?.let { switchText ->
            binding.smsSwitch?.apply {
                text = switchText

                when {
                    // The Context-taking setTextAppearance is used below API 23, where the
                    // single-argument form is not available.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> setTextAppearance(
                        this.context,
                        R.style.FontTextSmallAlt
                    )

                    else -> setTextAppearance(
                        R.style.FontTextSmallAlt
                    )
                }

                setTextColor(
                    colorManager.getColor("onboarding_main_color")
                )

                // 700050 - SHED - form terms of use pattern
                val termsPattern = textManager.getString(700050)

                // 700053 - SHED - form terms of use URL
                val termsUrl = textManager.getString(700053)

                // The second hyperlinkInText call starts from the text set by the first, and the
                // builder copies existing spans, so both links stay on the switch.
                hyperlinkInText(this, termsPattern, termsUrl)

                // 700051 - SHED - form privacy policy pattern
                val privacyPattern = textManager.getString(700051)

                // 700054 - SHED - form privacy policy URL
                val privacyUrl = textManager.getString(700054)
                hyperlinkInText(this, privacyPattern, privacyUrl)
            }
        }

        binding.smsSwitch?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                smsAccepted = checked
            }
        })

        // 700021 - SHED - form conditions switch consent label
        val conditionsText = textManager.getString(700021)

        binding.conditionsSwitch?.apply {

            text = conditionsText

            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> setTextAppearance(
                    this.context,
                    R.style.FontTextSmallAlt
                )
                else -> setTextAppearance(
                    R.style.FontTextSmallAlt
                )
            }

            setTextColor(
                colorManager.getColor("onboarding_main_color")
            )

            // 700052 - SHED - form terms and conditions pattern

            val conditionsPattern = textManager.getString(700052)

            // 700055 - SHED - form terms and conditions URL
            val conditionsUrl = textManager.getString(700055)

            hyperlinkInText(this, conditionsPattern, conditionsUrl)
        }

        // Stores the choice for the weekend selected at toggle time and enables the button only
        // when checked and all fields of that weekend are filled; unlike updateSubmitButton it
        // neither hides errors nor looks at the progress bar.
        binding.conditionsSwitch?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                when (getSelectedWeekend()) {
                    Weekend.FIRST -> firstWeekTermsAccepted = checked
                    Weekend.SECOND -> secondWeekTermsAccepted = checked
                }
                setPositiveButtonEnabled(checked && areFieldsFilled())
            }
        })
    }

    /**
     * Maps each field of the selected weekend from its key to its text, then adds the SMS consent
     * key from the text manager with "1" or "0", the gender key with the literal string "null",
     * and "terms" with "true" or "false"; a later entry replaces an earlier one with the same key.
     */
    private fun buildRequestParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        currentFields.forEach { field ->
            params[field.getKey()] = field.text.toString()
        }

        // SMS consent
        val smsKey =
            GOTextManager.from(this.context).getString(
                700043
            )

        params[smsKey] = if (smsAccepted) "1" else "0"

        // Gender
        val genderKey =
            GOTextManager.from(this.context).getString(
                700023
            )

        params[genderKey] =
            "null"

        // Given validateFields has passed before submitForm runs, this is "true" whenever a
        // request is sent.
        params["terms"] = isTermsAccepted().toString()

        return params
    }

    /**
     * A configured "8" gives 8; a missing string or a value such as "abc" gives 6.
     */
    private fun getCharacterLimit(): Int {
        // Falls back to 6 characters when the configured limit is missing or not a number
        return textManager.getString(700031)?.toIntOrNull() ?: 6
    }

    /**
     * Any state other than the first button being checked counts as the second weekend.
     */
    private fun getSelectedWeekend(): Weekend {
        return if (requireView().findViewById<RadioButton>(R.id.first_weekend_button).isChecked) {
            Weekend.FIRST
        } else {
            Weekend.SECOND
        }
    }

    /**
     * True for an empty field list, since none() finds no empty field.
     */
    private fun areFieldsFilled(): Boolean = currentFields.none { it.text.isNullOrEmpty() }

    /**
     * If terms are not accepted, every field calls showErrorIfNeeded and the result is false;
     * otherwise only invalid fields do; with no fields the loop never runs and the result is true.
     */
    private fun validateFields(): Boolean {
        var isValid = true
        currentFields.forEach { field ->
            if (!field.isValid || !isTermsAccepted()) {
                field.showErrorIfNeeded()
                isValid = false
            }
        }
        return isValid
    }

    private fun updateSubmitButton() {
        // When a change has been registered in the form fields, we hide any error otherwise they
        // won't go away unless the user submits again.

        this.errorView?.visibility = View.GONE
        this.errorLinkView?.visibility = View.GONE
        // Enabled only when the terms are accepted, every field has text and the progress bar is
        // not visible.
        setPositiveButtonEnabled(
            (isTermsAccepted() && areFieldsFilled()) && requireView().findViewById<ProgressBar>(R.id.shed_progress_bar).visibility != View.VISIBLE
        )
    }

    /**
     * A disabled button is also dimmed to half opacity.
     */
    private fun setPositiveButtonEnabled(enabled: Boolean) {
        if (enabled) {
            requireView().findViewById<AppCompatButton>(R.id.onboarding_positive_button).alpha = 1f
            requireView().findViewById<AppCompatButton>(R.id.onboarding_positive_button).isEnabled =
                true
        } else {
            requireView().findViewById<AppCompatButton>(R.id.onboarding_positive_button).alpha =
                0.5f
            requireView().findViewById<AppCompatButton>(R.id.onboarding_positive_button).isEnabled =
                false
        }
    }

    private fun isTermsAccepted(): Boolean {
        return when (getSelectedWeekend()) {
            Weekend.FIRST -> firstWeekTermsAccepted
            Weekend.SECOND -> secondWeekTermsAccepted
        }
    }

    /**
     * Reads the flags that submitForm stores after a successful registration.
     */
    private fun isWeekendRegistered(): Boolean {
        return when (getSelectedWeekend()) {
            Weekend.FIRST -> {
                SecureSharedPreferences(
                    "goevent",
                    requireView().findViewById<LinearLayout>(R.id.onboarding_body_container).context
                ).getBoolean(
                    GOUtils.getShedFirstWeekendKey(),
                    false
                )
            }
            Weekend.SECOND -> {
                SecureSharedPreferences(
                    "goevent",
                    requireView().findViewById<LinearLayout>(R.id.onboarding_body_container).context
                ).getBoolean(
                    GOUtils.getShedSecondWeekendKey(),
                    false
                )
            }
        }
    }

    /**
     * The visible progress bar doubles as the in-flight marker: updateSubmitButton and both
     * weekend handlers check it to keep the button disabled and the forms hidden.
     */
    private fun showLoading() {
        when (getSelectedWeekend()) {
            Weekend.FIRST -> {
                firstWeekForm?.formContainer?.visibility = View.GONE
            }
            Weekend.SECOND -> {
                secondWeekForm?.formContainer?.visibility = View.GONE
            }
        }
        setSegmentedVisible(false)
        setPositiveButtonEnabled(false)
        requireView().findViewById<ProgressBar>(R.id.shed_progress_bar).visibility = View.VISIBLE
    }

    /**
     * Undoes showLoading; for a registered weekend the form stays hidden and the button is left as
     * it is, while the selector comes back and the progress bar goes away in either case.
     */
    private fun showSelectedForm() {
        if (!isWeekendRegistered()) {
            when (getSelectedWeekend()) {
                Weekend.FIRST -> {
                    firstWeekForm?.formContainer?.visibility = View.VISIBLE
                }
                Weekend.SECOND -> {
                    secondWeekForm?.formContainer?.visibility = View.VISIBLE
                }
            }
            setPositiveButtonEnabled(true)
        }
        setSegmentedVisible(true)
        requireView().findViewById<ProgressBar>(R.id.shed_progress_bar).visibility = View.GONE
    }

    private fun setSegmentedVisible(visible: Boolean) {
        requireView().findViewById<SegmentedGroup>(R.id.onboarding_segmented).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Selects which message showSubmitError puts into the error view.
     */
    enum class SubmitError {
        Network, General
    }

    /**
     * Both kinds show the support link and differ only in the message id; nothing is shown for a
     * weekend that is already registered.
     */
    private fun showSubmitError(error: SubmitError) {
        showSelectedForm()
        if (!isWeekendRegistered()) {
            when (error) {
                SubmitError.General -> {
                    errorLinkView?.visibility = View.VISIBLE
                    errorView?.setText(
                        GOTextManager.from(this.context).getString(
                            700008
                        )
                    )
                }
                SubmitError.Network -> {
                    errorLinkView?.visibility = View.VISIBLE
                    errorView?.setText(
                        GOTextManager.from(this.context).getString(
                            700047
                        )
                    )
                }
            }
            errorView?.visibility = View.VISIBLE
            // The error views are last in the body container, so the delayed scroll to the bottom
            // brings them into sight after the layout has changed.
            Handler().postDelayed({
                scrollView?.fullScroll(View.FOCUS_DOWN)
            }, 250)
        }
    }

    /**
     * Calls showSelectedForm first to bring the selector back and remove the progress bar, then
     * shows the success panel, hides the positive button and sets the success texts.
     */
    private fun showSuccess() {
        showSelectedForm()

        requireView().findViewById<LinearLayout>(R.id.onboarding_success).visibility = View.VISIBLE
        setPositiveButtonEnabled(false)

        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        requireView().findViewById<AppCompatTextView>(R.id.onboarding_info_textview).visibility =
            View.INVISIBLE

        requireView().findViewById<AppCompatButton>(R.id.onboarding_info_button).visibility =
            View.INVISIBLE

        requireView().findViewById<AppCompatButton>(R.id.onboarding_positive_button).visibility =
            View.GONE
        requireView().findViewById<AppCompatButton>(R.id.onboarding_negative_button).apply {
            text = textManager.getString(700003)
        }
        requireView().findViewById<AppCompatTextView>(R.id.onboarding_success_text).apply {
            text = textManager.getString(700006)
        }
        requireView().findViewById<AppCompatTextView>(R.id.onboarding_title).apply {
            text = textManager.getString(700005)
        }
        val isOnboardingFinished = context?.let {
            SecureSharedPreferences(
                "goevent",
                it
            ).getBoolean(GOUtils.getOnboardingIsFinishedKey(), false)
        } ?: false

        // The negative button is shown only while onboarding is not yet finished, matching the
        // check in onCreateView.
        if (!isOnboardingFinished) {
            requireView().findViewById<AppCompatButton>(R.id.onboarding_negative_button)
                .visibility = View.VISIBLE
        }

        // The selected form is hidden again here because the success panel replaces it.
        when (getSelectedWeekend()) {
            Weekend.FIRST -> {
                firstWeekForm?.formContainer?.visibility = View.GONE
            }
            Weekend.SECOND -> {
                secondWeekForm?.formContainer?.visibility = View.GONE
            }
        }

        GOAnalyticsManager.from(requireView().findViewById<RadioButton>(R.id.first_weekend_button).context).sendMetrics(
            GOMetrics.Wristband.screenViewEditorial()
        )
    }

    /**
     * Without a network no request is made and the network error is shown; otherwise the loading
     * state is shown and the request is sent for the weekend chosen at this moment.
     */
    private fun submitForm() {
        if (GCNetworkUtils.isNetworkAvailable(context)) {
            showLoading()
            // The weekend, the parameters and the app context are taken once, here: the answer is
            // stored with them even when it arrives after the user left this step.
            val weekend = getSelectedWeekend()
            val params = buildRequestParams()
            val appContext = requireContext().applicationContext
            shedHelper.createRequest(params, weekend)
                .addObserver(object : Observer {
                    override fun update(
                        observable: Observable?,
                        data: Any,
                    ) {
                        // Screen changes in this callback go through runOnUiThread and are dropped
                        // when no activity is attached, while the preference writes use the
                        // captured app context and still happen.
                        val isSuccess = shedHelper.getQueryStatus(data)
                        val responseBody = shedHelper.getQueryResponseBody(data)
                        if (isSuccess) {
                            val registrantId = shedHelper.digForRegistrantId(responseBody)

                            // A registrant id of 0 is treated as a failed registration even when
                            // the query status reports success.
                            if (registrantId != 0) {
                                appContext.let { safeContext ->
                                    when (weekend) {
                                        Weekend.FIRST -> {
                                            shedHelper.setWeek1RegistrantId(registrantId)
                                            SecureSharedPreferences(
                                                "goevent",
                                                safeContext
                                            ).putBoolean(
                                                GOUtils.getShedFirstWeekendKey(),
                                                true
                                            )

                                            // The stored code is params["registration_code"],
                                            // which is null if no field has that key.
                                            SecureSharedPreferences(
                                                "goevent",
                                                safeContext
                                            ).putString(
                                                GOUtils.getShedFirstWeekendCode(),
                                                params["registration_code"]
                                            )
                                        }
                                        Weekend.SECOND -> {
                                            shedHelper.setWeek2RegistrantId(registrantId)
                                            SecureSharedPreferences(
                                                "goevent",
                                                safeContext
                                            ).putBoolean(
                                                GOUtils.getShedSecondWeekendKey(),
                                                true
                                            )

                                            SecureSharedPreferences(
                                                "goevent",
                                                safeContext
                                            ).putString(
                                                GOUtils.getShedSecondWeekendCode(),
                                                params["registration_code"]
                                            )
                                        }
                                    }
                                    // Metrics are sent only for a registration with a non-zero
                                    // registrant id.
                                    shedHelper.sendMetrics(safeContext, weekend)
                                }
                                activity?.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        showSuccess()
                                    }
                                })
                            } else {
                                activity?.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        showSubmitError(SubmitError.General)
                                    }
                                })
                            }
                        } else {
                            activity?.runOnUiThread(object : Runnable {
                                override fun run() {
                                    showSubmitError(SubmitError.General)
                                }
                            })
                        }
                    }
                })
        } else {
            // Called from the click path on the main thread, so the network error is shown at
            // once.
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    showSubmitError(SubmitError.Network)
                }
            })
        }
    }

    private
    /**
     * Only direct children of formContainer are examined, so a KeyEditText nested deeper is
     * neither tracked nor validated.
     */
    fun registerFormFields(
        binding: ShedInputLayoutBinding,
        weekend: Weekend,
    ) {
        // Every KeyEditText of the form is tracked for its weekend and refreshes the submit button
        binding.formContainer?.children?.forEach { view ->
            if (view is KeyEditText && view != errorView) {
                when (weekend) {
                    Weekend.FIRST -> {
                        firstWeekFields.add(view)
                    }
                    Weekend.SECOND -> {
                        secondWeekFields.add(view)
                    }
                }
                // Every keystroke hides the error views and recomputes the positive button.
                view.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateSubmitButton()
                    }

                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                })
            }
        }
    }

    /**
     * Both error views are inflated without a parent, so they are added with the container's
     * default layout parameters; the message view is red and hidden, and the link view is white,
     * underlined, hidden and opens the support URL on click.
     */
    private fun addErrorViews() {
        val inflater = layoutInflater
        errorView = inflater.inflate(R.layout.shed_error_text, null) as TextView
        errorView?.setText(
            GOTextManager.from(this.context).getString(
                700008
            )
        )
        errorView?.setTextColor(GOColorManager.from(this.context).getColor("red"))
        requireView().findViewById<LinearLayout>(R.id.onboarding_body_container)
            .addView(errorView)
        errorView?.visibility = View.GONE
        val spannableString = SpannableString(
            GOTextManager.from(this.context).getString(
                700009
            )
        )
        // The underline covers the whole link text, from index 0 to its length.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        errorLinkView = (inflater.inflate(R.layout.shed_error_text, null) as TextView).apply {
            this.setTextColor(
                GOColorManager.from(this.context).getColor(
                    "white"
                )
            )
            this.text = spannableString
            this.visibility = View.GONE
            this.setOnClickListener(SupportLinkClickListener(this, this@ShedFormOnboardingStepFragment, spannableString))
        }
        requireView().findViewById<LinearLayout>(R.id.onboarding_body_container)
            .addView(errorLinkView)
    }

    private fun hyperlinkInText(
        view: SwitchCompat,
        text: String,
        url: String,
    ): SwitchCompat {

        // A span builder with passed String
        val spanTxt = SpannableStringBuilder(view.text)
        // If our passed text is in our passed TextView draw it as a ClickableSpan and provide
        // the link to go to when the text is clicked
        if (view.text.contains(text)) {
            spanTxt.apply {
                // The index where our link starts
                val start = this.indexOf(
                    text,
                    ignoreCase = true,
                    startIndex = 0
                )
                // The index where our link ends
                val end = start + text.length

                // An empty pattern gives start and end both 0, so the label is left unchanged.
                if (start < end) {
                    // Create our ClickableSpan from the url parameter of the function
                    val clickableSpan = object : ClickableSpan() {

                        // When our span is clicked we open the link with our GOUrlHelper
                        // Context is the view context and url the url parameter of the function
                        override fun onClick(widget: View) {
                            GOUrlHelper()
                                .openUrl(view.context, url)
                        }

                        // Update the draw state to have the link underlined and coloured with R.color.text_link
                        override fun updateDrawState(textPaint: TextPaint) {
                            super.updateDrawState(textPaint)
                            textPaint.isUnderlineText = true
                            // The link colour is read from the switch's own resources each time
                            // the span is drawn.
                            textPaint.color = view.resources.getColor(
                                R.color.text_link
                            )
                        }
                    }

                    // If the link ends the text, a space is appended after it
                    if (end == view.text.length) this.append(" ")
                    // Set the span of the link that we found from index to end

                    this.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Make the view movethodable and clickable
                    view.movementMethod = LinkMovementMethod.getInstance()
                    view.isClickable = true
                    // Set the new builded text with the span as the new text of the TextView
                    view.setText(spanTxt)
                }
            }
        }

        // Return the given view with the newly assigned text and movement method
        return view
    }

    /**
     * The same value picks the field list, terms flag, form binding and stored keys, and is passed
     * to ShedHelper with each request.
     */
    enum class Weekend {
        FIRST,
        SECOND
    }

    /**
     * Holds the fragment so the click can start an activity through it; when the fragment has no
     * activity the click does nothing.
     */
    private class SupportLinkClickListener(
        private val view: TextView,
        private val fragment: ShedFormOnboardingStepFragment,
        string: SpannableString,
    ) : View.OnClickListener {

        /**
         * The parameter shadows the view field, so this.view is used for the context.
         */
        override fun onClick(view: View) {

            // 700010 - URL opened when the error link is clicked
            val supportUrl =
                GOTextManager.from(this.view.context).getString(700010)

            // The support URL is read from the text manager on each click rather than when the
            // listener is created.
            this.fragment.activity?.startActivity(
                GOIntentHelper.getUrlIntent(
                    this.view.context,
                    supportUrl
                )
            )
        }
    }
}
