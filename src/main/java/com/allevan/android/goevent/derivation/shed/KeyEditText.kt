package com.allevan.android.goevent.derivation.shed

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.Patterns
import android.widget.EditText
import com.allevan.android.goevent.goframework.manager.GOTextManager
import java.util.Calendar
import androidx.databinding.BindingAdapter

/**
 * EditText whose validation and error message depend on its form key.
 */
open class KeyEditText : EditText {

    private var key: String = ""

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    fun setCharacterLimit(limit: Int) {
        // Replaces any existing input filters with a single length filter.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(limit))
    }

    /**
     * Verify if the KeyEditText is in valid state.
     *
     * @return a boolean
     */
    val isValid: Boolean
        get() = if (key == GOTextManager.getLocalString(700014)) {
            Patterns.EMAIL_ADDRESS.matcher(text).matches()
        } else if (key== GOTextManager.getLocalString(700020)) {
            // Expects a birth year of exactly four characters.
            text.length == 4 && text.toString().toIntOrNull()?.let { isAgeValid(it) } == true
        } else if(key== GOTextManager.getLocalString(700038)){
            text.length >= 10
        }
        else {
            true
        }

    /**
     * Allow to display the error below the EditText (only if the EditText is not "Valid").
     */
    fun showErrorIfNeeded() {
        if (key == GOTextManager.getLocalString(700014) && !isValid) {
            // show the error below the edittext
            error = GOTextManager.getLocalString(700045)
        } else if (key == GOTextManager.getLocalString(700020) && !isValid) {
            // show the error below the edittext
            error = GOTextManager.getLocalString(700048)
        }
        else if (key == GOTextManager.getLocalString(700038) && !isValid) {
            // show the error below the edittext
            error = GOTextManager.getLocalString(700046)
        }
        else {
            error = null
        }
    }

    private fun isAgeValid(birthYear: Int): Boolean{
        // Falls back to 14 when text 700033 is not an integer.
        val minimumAge = GOTextManager.getLocalString(700033).toIntOrNull() ?: 14
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        // Compares whole years only, ignoring birthdays. With minimum age 14 and current year Y,
        // years Y-109 through Y-14 pass.
        val latestBirthYear = currentYear - minimumAge
        val earliestBirthYear = currentYear - 110
        return birthYear > earliestBirthYear && birthYear <= latestBirthYear
    }

    fun getKey(): String {
        return key
    }

    fun setKey(key: String) {
        this.key = key
    }
}

/**
 * Lets layouts set the key from a text id. The key is stored as the localized text so that it
 * matches the comparisons in isValid.
 */
@BindingAdapter("formKey")
fun KeyEditText.setFormKey(key: Int){
    val textManager = GOTextManager.from(context)
    this.setKey(textManager.getString(key))
}
