/*
 * Connects Facebook login to the app's authentication provider model. User id, token and encoded
 * user JSON are read from the current Facebook AccessToken. The class also supplies the preference
 * icon and title and the account view. Login shows an onboarding fragment and logout goes through
 * GOFacebook. Once GOFacebook reports a connection, the class sends a login metric and starts a
 * cached Graph "me" request, and only a successful reply notifies loginListenerList. The token
 * tracker repeats that request on each new token. Disconnection notifies the listeners and then
 * sends a logout metric.
 */
package com.allevan.android.goevent.goframework.authentication.provider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.FacebookException
import com.facebook.internal.Utility
import com.allevan.android.goevent.goframework.facebook.FacebookAccountView
import com.allevan.android.goevent.goframework.facebook.GOFacebook
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.FacebookOnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment
import com.allevan.android.goevent.modules.login.AccountView
import org.json.JSONObject
import java.util.Locale

class FacebookAuthenticationProvider : AuthenticationProviderInterface(), Utility.GraphMeRequestWithCacheCallback, GOFacebook.FacebookUserListener {

    companion object {
        val type: String
            get() = "facebook-mobile"
    }

    override fun getType(): String = Companion.type

    /**
     * Expects a current access token. The JSON is built by string template, and token(context)
     * reads that same token again for access_token. computeUserBase64JSON then receives the
     * result.
     */
    override fun userJsonFormat(context: Context): String? {
        val accessToken = AccessToken.getCurrentAccessToken()
        val format = "{\"user_id\":\"${accessToken.userId}\",\"access_token\":\"${token(context)}\",\"app_id\":\"YOUR_FACEBOOK_APP_ID\"}"

        return computeUserBase64JSON(format)
    }

    override fun userName(context: Context): String {
        return ""
    }

    /**
     * Returns null when no Facebook session is current.
     */
    override fun token(context: Context): String? {
        val accessToken = AccessToken.getCurrentAccessToken()
        return accessToken?.token
    }

    override fun userId(context: Context): String? = AccessToken.getCurrentAccessToken()?.userId

    override fun preferenceIcon(context: Context): Drawable {
        val imageManager = GOImageManager.from(context)
        return imageManager.getDesignDrawable("design_icon_facebook")
    }

    /**
     * The first text is a format with one placeholder, which is filled with the second. Locale.US
     * keeps the formatting the same on every device locale.
     */
    override fun preferenceTitle(context: Context): String {
        val textManager = GOTextManager.from(context)

        val titleFormat = textManager.getString(104902)
        val login = textManager.getString(132)

        return String.format(Locale.US,
            titleFormat,
            login)
    }

    /**
     * The state reflects isConnected only at the moment the view is created.
     */
    override fun createAccountView(activity: FragmentActivity): AccountView {
        val view = FacebookAccountView(activity)

        if (isConnected(activity)) {
            view.setState(AccountView.State.LOGGED_IN)
        } else {
            view.setState(AccountView.State.LOGGED_OUT)
        }

        return view
    }

    /**
     * The transaction is passed to show rather than committed here, which is why the lint check is
     * suppressed.
     */
    @SuppressLint("CommitTransaction")
    override fun login(fragmentActivity: FragmentActivity) {
        val fragment: OnboardingStepFragment = FacebookOnboardingStepFragment()
        val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
        fragment.show(transaction, FacebookOnboardingStepFragment.TAG)
    }

    override fun logout(context: Context) {
        GOFacebook.disconnect(context)
    }

    /**
     * The Graph response content is not used; a success simply tells every login listener the
     * service is connected.
     */
    override fun onSuccess(userInfo: JSONObject) {
        loginListenerList.forEach {
            it.onServiceConnected()
        }
    }

    /**
     * A failed Graph request is ignored, so listeners receive no callback.
     */
    override fun onFailure(error: FacebookException) {

    }

    /**
     * The metric is sent at once, but listeners hear nothing until the asynchronous Graph request
     * succeeds.
     */
    override fun onUserConnected(context: Context) {

        val analyticsManager = GOAnalyticsManager.from(context)
        analyticsManager.sendMetrics(GOMetrics.Authentication.login(getType()))

        val accessToken = AccessToken.getCurrentAccessToken()
        Utility.getGraphMeRequestWithCacheAsync(accessToken.token, this)
    }

    /**
     * Created together with the provider. Each new non-null token triggers a fresh Graph request,
     * while a cleared (null) token does nothing here.
     */
    val accessTokenTracker = object : AccessTokenTracker() {
        override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
            if (currentAccessToken != null) {
                Utility.getGraphMeRequestWithCacheAsync(currentAccessToken.token, this@FacebookAuthenticationProvider)
            }
        }
    }

    /**
     * Listeners are notified before the logout metric is sent.
     */
    override fun onUserDisconnected(context: Context) {
        onUserNotConnected(context)

        val analyticsManager = GOAnalyticsManager.from(context)
        analyticsManager.sendMetrics(GOMetrics.Authentication.logout(getType()))
    }

    override fun onUserNotConnected(context: Context) {
        loginListenerList.forEach {
            it.onServiceDisconnected()
        }
    }

    /**
     * Registering with GOFacebook is what routes onUserConnected and onUserDisconnected to this
     * provider. Pair it with unregisterFacebookUserListener.
     */
    fun registerFacebookUserListener(context: Context) {
        GOFacebook.registerUserListener(context, this)
    }

    fun unregisterFacebookUserListener(context: Context) {
        GOFacebook.unregisterUserListener(this)

    }

}
