/*
 * Tests FacebookAuthenticationProvider against a local server and a scripted Facebook sign-in. It
 * covers the provider's type, token and user fields, its preference icon and title, the onboarding
 * dialog it shows on login, and the order in which it logs metrics and notifies its
 * LoginListeners. Metrics are read back from log lines under GOAnalyticsManager.TAG. Each listener
 * call records the metrics logged so far, which makes that ordering visible. Graph answers do not
 * arrive synchronously, so tests keep idling the main looper until they land.
 */
package com.allevan.android.goevent.goframework.authentication.provider

import android.app.Application
import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.facebook.FacebookAccountView
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.FacebookOnboardingStepFragment
import com.allevan.android.goevent.modules.login.AccountView
import com.allevan.android.goevent.root.mobile.RootActivity
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.facebook.internal.Utility
import com.facebook.login.StandInSignIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import standin.server.StandInServer

/** FacebookAuthenticationProvider with the stand-in sign-in and the Graph stand-in (stubs/). */
@RunWith(RobolectricTestRunner::class)
class FacebookAuthenticationProviderTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var provider: FacebookAuthenticationProvider
    private val heard = mutableListOf<String>()
    /**
     * Each callback records the metrics already logged at that moment. For example, "connected
     * after [login]" means the login metric was logged before the listener was called.
     */
    private val listener = object : AuthenticationProviderInterface.LoginListener {
        override fun onServiceConnected() {
            heard += "connected after ${metrics()}"
        }

        override fun onServiceDisconnected() {
            heard += "disconnected after ${metrics()}"
        }
    }
    /**
     * The expected metric strings, compared against log messages once their "metrics " prefix is
     * removed.
     */
    private val login = GOMetrics.Authentication.login("facebook-mobile").toString()
    private val logout = GOMetrics.Authentication.logout("facebook-mobile").toString()

    @Before
    fun fresh() {
        StandInServer.start()
        StandInServer.resetAll()
        // The SDK is initialized through its init provider before any AccessToken call. The token
        // is then cleared and the looper idled before the provider is created, so the provider
        // starts with no user. The log is cleared last so nothing from setup is read as a metric.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "${context.packageName}.FacebookInitProvider")
        AccessToken.setCurrentAccessToken(null)
        idle()
        provider = FacebookAuthenticationProvider()
        ShadowLog.clear()
    }

    @After
    fun stop() {
        // Unregisters the provider and stops its token tracker so that callbacks from one test
        // cannot reach listeners in the next.
        provider.unregisterFacebookUserListener(context)
        provider.accessTokenTracker.stopTracking()
    }

    private fun metrics() = ShadowLog.getLogsForTag(GOAnalyticsManager.TAG).map { it.msg.removePrefix("metrics ") }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the Graph answers that came back are delivered and the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        // 400 rounds of 25 ms allow about ten seconds before the test fails.
        repeat(400) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("Timed out")
    }

    /**
     * Attaches the recording listener and registers the provider for sign-in changes. Tests that
     * expect callbacks call this before signing in.
     */
    private fun listening() {
        provider.loginListenerList += listener
        provider.registerFacebookUserListener(context)
    }

    /** Graph "me" for the token, as the provider asks it: the user's JSON, or the failure. */
    private fun me(token: String): Any {
        var answer: Any? = null
        Utility.getGraphMeRequestWithCacheAsync(token, object : Utility.GraphMeRequestWithCacheCallback {
            override fun onSuccess(userInfo: JSONObject) {
                answer = userInfo.toString()
            }

            override fun onFailure(error: FacebookException) {
                answer = error
            }
        })
        // The callback may run after the call returns, so the answer is polled for.
        idleUntil { answer != null }
        return answer!!
    }

    @Test
    fun typeTokenUserIdAndUserJsonComeFromTheCurrentToken() {
        assertEquals("facebook-mobile", provider.getType())
        // With no sign-in, token and user id are null. userName stays empty even after a sign-in.
        assertNull(provider.token(context))
        assertNull(provider.userId(context))
        val ana = StandInSignIn.signIn("Ana")
        assertEquals(ana.token, provider.token(context))
        assertEquals(ana.userId, provider.userId(context))
        assertEquals("", provider.userName(context))
        // userJsonFormat is Base64 over a JSON object with exactly three string keys: user_id,
        // access_token and app_id.
        val json = JSONObject(String(Base64.decode(provider.userJsonFormat(context), Base64.NO_WRAP)))
        assertEquals(mapOf("user_id" to ana.userId, "access_token" to ana.token, "app_id" to "YOUR_FACEBOOK_APP_ID"),
            json.keys().asSequence().associateWith { json.getString(it) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun preferenceIconAndTitle() {
        assertEquals("Log in with Facebook", provider.preferenceTitle(context))
        val icon = (provider.preferenceIcon(context) as BitmapDrawable).bitmap
        // Compares the decoded icon pixel by pixel with the asset, which relies on the NATIVE
        // graphics mode set on this test.
        assertTrue(icon.sameAs(BitmapFactory.decodeStream(context.assets.open("design/design_icon_facebook.png"))))
    }

    @Test
    fun accountViewLoginStepAndLogout() {
        SecureSharedPreferences("goevent", context).putBoolean(GOUtils.getOnboardingIsFinishedKey(), true)
        val activity = Robolectric.buildActivity(RootActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
        assertEquals(AccountView.State.LOGGED_OUT, provider.createAccountView(activity).state)
        provider.loginListenerList += listener
        // Returns the onboarding step's dialog, or null once its fragment has gone.
        fun step(): Dialog? = (activity.supportFragmentManager.findFragmentByTag(FacebookOnboardingStepFragment.TAG) as FacebookOnboardingStepFragment?)?.dialog
        fun Dialog.click(button: Int) = findViewById<View>(button).performClick().also { idle() }

        // With no user to sign in, Continue leaves the dialog open and sets no token, and Not now
        // then closes it.
        StandInSignIn.setUser(null)
        provider.login(activity)
        idle()
        assertEquals(listOf("Facebook", "Continue with Facebook", "Not now"), listOf(R.id.onboarding_title, R.id.onboarding_positive_button,
            R.id.onboarding_negative_button).map { step()!!.findViewById<TextView>(it).text.toString() })
        step()!!.click(R.id.onboarding_positive_button)
        assertTrue(step()!!.isShowing)
        assertNull(AccessToken.getCurrentAccessToken())
        step()!!.click(R.id.onboarding_negative_button)
        assertNull(step())

        // With a user available, Continue signs in and closes the dialog. The Graph then answers
        // with that user's name, and exactly one connected call follows.
        StandInSignIn.setUser("Ana")
        provider.login(activity)
        idle()
        step()!!.click(R.id.onboarding_positive_button)
        assertNull(step())
        assertTrue((me(AccessToken.getCurrentAccessToken().token) as String).contains("\"name\":\"Ana\""))
        idleUntil { heard.isNotEmpty() }
        assertTrue(heard.single().startsWith("connected"))
        val view = provider.createAccountView(activity)
        assertTrue(view is FacebookAccountView)
        assertEquals(AccountView.State.LOGGED_IN, view.state)

        // Logout clears the current token, and the provider no longer reports itself as connected.
        provider.logout(context)
        assertNull(AccessToken.getCurrentAccessToken())
        assertFalse(provider.isConnected(context))
    }

    @Test
    fun connectingSendsTheLoginMetricThenTellsTheListenersOnceMeAnswers() {
        listening()
        StandInSignIn.signIn("Ana")
        idleUntil { heard.size == 2 }
        // Once from the session listener (after the metric), once from the token tracker: each after its "me".
        assertEquals(List(2) { "connected after [$login]" }, heard)
        // Two listener calls still produce a single login metric.
        assertEquals(listOf(login), metrics())

        heard.clear()
        provider.logout(context)
        idle()
        // The disconnect is heard while only the login metric has been logged, so the logout
        // metric is written after the listeners are told.
        assertEquals(listOf("disconnected after [$login]"), heard)
        assertEquals(listOf(login, logout), metrics())
    }

    @Test
    fun meAnswersTheTokensUserAndATokenGraphNeverGaveTellsNobody() {
        // The forged token comes first, so no Graph answer for a real sign-in is still on its way to the listeners.
        listening()
        // This token was never issued by the Graph, so the me request fails.
        val forged = AccessToken("EAABforged", FacebookSdk.getApplicationId(), "1", null, null, null, null, null, null, null)
        AccessToken.setCurrentAccessToken(forged)
        idle()
        assertTrue(me(forged.token) is FacebookException)
        // About half a second of idling gives any late callback time to arrive. No listener call
        // is heard, although the login metric is still logged.
        repeat(20) {
            Thread.sleep(25)
            idle()
        }
        assertEquals(listOf(login), metrics())
        assertEquals(listOf<String>(), heard)

        val ana = StandInSignIn.signIn("Ana Bell")
        // A real sign-in then gets the full user JSON, with the first and last name split from
        // "Ana Bell".
        assertEquals("""{"id":"${ana.userId}","name":"Ana Bell","first_name":"Ana","last_name":"Bell"}""", me(ana.token))
    }
}
