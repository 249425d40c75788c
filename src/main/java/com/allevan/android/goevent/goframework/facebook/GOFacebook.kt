package com.allevan.android.goevent.goframework.facebook

import android.content.Context
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker

/**
 * The Facebook session: listeners hear when a user signs in (a token becomes current where there
 * was none) and when the user signs out (the token goes).
 */
object GOFacebook {

    interface FacebookUserListener {
        fun onUserConnected(context: Context)

        fun onUserDisconnected(context: Context)

        fun onUserNotConnected(context: Context)
    }

    private val listeners = mutableListOf<Pair<Context, FacebookUserListener>>()
    private var tracker: AccessTokenTracker? = null

    /** Signs the user out of the Facebook SDK. */
    fun disconnect(context: Context) {
        AccessToken.setCurrentAccessToken(null)
    }

    @Synchronized
    fun registerUserListener(context: Context, listener: FacebookUserListener) {
        listeners += context.applicationContext to listener
        if (tracker == null) {
            tracker = object : AccessTokenTracker() {
                override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                    val told = synchronized(this@GOFacebook) { listeners.toList() }
                    when {
                        oldAccessToken == null && currentAccessToken != null -> told.forEach { it.second.onUserConnected(it.first) }
                        oldAccessToken != null && currentAccessToken == null -> told.forEach { it.second.onUserDisconnected(it.first) }
                    }
                }
            }
        }
    }

    @Synchronized
    fun unregisterUserListener(listener: FacebookUserListener) {
        listeners.removeAll { it.second === listener }
        if (listeners.isEmpty()) {
            tracker?.stopTracking()
            tracker = null
        }
    }
}
