package com.allevan.android.goevent.goframework.authentication.provider

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.allevan.android.goevent.modules.login.AccountView

/**
 * A way to sign in (for example Facebook): who is signed in, how the account shows in the
 * preferences, and the listeners told when the account connects or disconnects.
 */
abstract class AuthenticationProviderInterface {

    /** Told when the provider's account connects or disconnects. */
    interface LoginListener {
        fun onServiceConnected()

        fun onServiceDisconnected()
    }

    val loginListenerList: MutableList<LoginListener> = mutableListOf()

    /** The auth_type sent to the account server. */
    abstract fun getType(): String

    /** The user JSON the account server takes as auth_token, or null. */
    abstract fun userJsonFormat(context: Context): String?

    abstract fun userName(context: Context): String

    /** The provider's access token, or null when not connected. */
    abstract fun token(context: Context): String?

    abstract fun userId(context: Context): String?

    abstract fun preferenceIcon(context: Context): Drawable

    abstract fun preferenceTitle(context: Context): String

    abstract fun createAccountView(activity: FragmentActivity): AccountView

    abstract fun login(fragmentActivity: FragmentActivity)

    abstract fun logout(context: Context)

    fun isConnected(context: Context): Boolean = token(context) != null

    /** Base64 (no line breaks) of the JSON's UTF-8 bytes. */
    fun computeUserBase64JSON(json: String): String? = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
