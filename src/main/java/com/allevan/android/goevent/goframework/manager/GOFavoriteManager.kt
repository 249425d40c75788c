package com.allevan.android.goevent.goframework.manager

import android.content.Context
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils

/**
 * The user's favourites: a string set in the "goevent" preferences under GOUtils.getFavoriteKey(),
 * one "<baseType>_<id>" entry per favourite content object.
 */
class GOFavoriteManager private constructor(private val preferences: SecureSharedPreferences) {

    fun isFavoriteBaseObject(baseType: Int, id: Int): Boolean =
        preferences.getStringSet(GOUtils.getFavoriteKey(), null)?.contains("${baseType}_$id") == true

    companion object {
        @JvmStatic
        fun from(context: Context): GOFavoriteManager =
            GOFavoriteManager(SecureSharedPreferences(GOUtils.SHARED_PREFS, context))
    }
}
