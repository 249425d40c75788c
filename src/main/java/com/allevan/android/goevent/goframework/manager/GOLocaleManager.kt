package com.allevan.android.goevent.goframework.manager

import android.content.Context
import com.allevan.android.goevent.root.GoeventApplication
import java.util.Locale

/**
 * The app's language: the device language when the app has texts for it, English otherwise.
 */
class GOLocaleManager private constructor(private val application: GoeventApplication) {

    /**
     * Two-letter code, for example "en", used in design image and text file names.
     */
    val languageStringCode: String
        get() = application.languageStringCode ?: resolveLanguage().also {
            application.languageStringCode = it
        }

    /**
     * The language number of the web service paths (lang-%d).
     */
    val language: Int
        get() = LANGUAGES.getValue(languageStringCode)

    private fun resolveLanguage(): String {
        val deviceLanguage = Locale.getDefault().language
        return if (LANGUAGES.containsKey(deviceLanguage)) deviceLanguage else DEFAULT_LANGUAGE
    }

    companion object {
        private const val DEFAULT_LANGUAGE = "en"

        /**
         * Languages the app ships texts for, with their web service numbers.
         */
        private val LANGUAGES = mapOf(DEFAULT_LANGUAGE to 1)

        val defaultLocale: Locale
            get() = Locale.getDefault()

        fun from(context: Context?): GOLocaleManager = GOLocaleManager(GoeventApplication.from(context))
    }
}
