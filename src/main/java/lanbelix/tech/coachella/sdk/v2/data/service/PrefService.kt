/*
 * Wraps one SharedPreferences for typed reads and writes, and stores any object as a Gson JSON
 * string under its key. Every write uses apply(), which updates the in-memory values at once and
 * saves them to disk asynchronously without reporting failure.
 */
package lanbelix.tech.coachella.sdk.v2.data.service

import android.content.SharedPreferences
import com.google.gson.Gson
import javax.inject.Inject

class PrefService @Inject constructor(
    private val gson: Gson,
    private val sharedPreferences: SharedPreferences
) {

    fun clear() = sharedPreferences.edit().clear().apply()

    fun getBoolean(key: String) = getBoolean(key, false)

    /**
     * A missing key reads as a null string, and Gson turns a null string into null.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? = gson.fromJson(getString(key, null), clazz)

    fun getString(key: String, defValue: String?): String? = sharedPreferences.getString(key, defValue)

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun putObject(key: String, any: Any?) = putString(key, gson.toJson(any))

    fun putString(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = sharedPreferences.getBoolean(key, defValue)
}
