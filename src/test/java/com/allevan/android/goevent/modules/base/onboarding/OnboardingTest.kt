/*
 * Runs the onboarding as a user would. The app's launcher intent starts RootActivity, helper
 * extensions find the one current OnboardingStepFragment and click its buttons, and the main
 * looper is idled so transitions finish. The registration form calls the Shed endpoint of
 * StandInServer on a background thread, so submit() polls until the progress bar hides. Outcomes
 * are read from SecureSharedPreferences, from analytics log lines, and from whether the left menu
 * has replaced the steps. The Partner system property picks the build variant; plainBuild clears
 * it after each test and restores a successful Deezer sign-in.
 */
package com.allevan.android.goevent.modules.base.onboarding

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.allevan.android.goevent.R
import com.allevan.android.goevent.databinding.ShedInputLayoutBinding
import com.allevan.android.goevent.derivation.partners.deezer.DeezerOnboardingStepFragment
import com.allevan.android.goevent.goframework.audio.deezer.GODeezer
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.manager.Partner
import com.allevan.android.goevent.goframework.manager.get
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUserSession
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.steps.FansLivenationOnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.steps.ShedFormOnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.steps.ShedSucessOnboardingStepFragment
import com.allevan.android.goevent.root.GoeventApplication
import com.allevan.android.goevent.root.mobile.LeftMenuFragment
import com.allevan.android.goevent.root.mobile.RootActivity
import com.deezer.sdk.StandInSignIn
import lanbelix.tech.coachella.sdk.v2.data.model.AuthData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import standin.server.StandInServer
import java.io.File
import java.time.Duration

/** The onboarding from the launcher, through the real steps and the stand-in Shed service (stubs/server/shed.json). */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Getters, so each use reads the current application and opens a new SecureSharedPreferences
     * that sees what the app wrote.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SecureSharedPreferences("goevent", app)

    @Before
    fun fresh() {
        StandInServer.start()
        StandInServer.resetAll()
        // Clears GOUserSession so that session state from an earlier test does not carry over.
        GOUserSession.clear()
    }

    @After
    fun plainBuild() {
        System.clearProperty(Partner.PROPERTY)
        StandInSignIn.setOutcome(true)
    }

    private fun launch(): RootActivity {
        // The launcher intent comes from the package manager, so the test starts whatever activity
        // the manifest marks as launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(RootActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Advances the main looper's clock by two seconds, running everything due within that time,
     * including step transitions.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Idles the main looper until done, while the Shed request runs on its thread. */
    private fun waitFor(done: () -> Boolean) {
        // The ten-second limit is in real time, not looper time. Sleeping lets the background
        // request progress, idle() runs what it posts to the main thread, and check throws "timed
        // out" past the limit.
        val end = System.nanoTime() + 10_000_000_000
        while (!done()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * single() fails if no step, or more than one step, is attached, so each call also checks that
     * steps replace each other.
     */
    private fun RootActivity.step() = supportFragmentManager.fragments.filterIsInstance<OnboardingStepFragment>().single()
    private fun <T : View> RootActivity.view(id: Int) = step().requireView().findViewById<T>(id)
    private fun RootActivity.text(id: Int) = view<TextView>(id).text.toString()
    /**
     * The click is followed by settle(), so the next assertion sees the state after the click's
     * transitions.
     */
    private fun RootActivity.click(id: Int) = view<View>(id).performClick().also { settle() }
    private fun RootActivity.menuShown() = supportFragmentManager.findFragmentById(R.id.root_left_menu) is LeftMenuFragment
    private fun RootActivity.body() = view<ViewGroup>(R.id.onboarding_body_container).children.toList()
    /**
     * A form layout inflated into the body carries its binding in the R.id.dataBinding tag, and
     * views without one are skipped.
     */
    private fun RootActivity.forms() = body().mapNotNull { it.getTag(R.id.dataBinding) as? ShedInputLayoutBinding }
    /**
     * Visible TextViews placed directly in the body are the error messages; hidden ones are left
     * out.
     */
    private fun RootActivity.errors() = body().filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    private fun RootActivity.success() = view<View>(R.id.onboarding_success).visibility == View.VISIBLE
    /**
     * Analytics events are read back from the log lines written under GOAnalyticsManager.TAG,
     * which ShadowLog keeps.
     */
    private fun analytics() = ShadowLog.getLogsForTag(GOAnalyticsManager.TAG).map { it.msg }

    /**
     * The defaults are valid values, so a test passes only the fields it wants to make invalid.
     */
    private fun ShedInputLayoutBinding.fill(code: String, email: String = "fan@example.com", year: String = "1990",
                                            phone: String = "5555550100", terms: Boolean = true) {
        this.email.setText(email)
        phoneNumber.setText(phone)
        birthYear.setText(year)
        registrationCode.setText(code)
        conditionsSwitch.isChecked = terms
    }

    /**
     * On the welcome step the positive button opens the form. forms() then gives one binding per
     * weekend, with the first weekend first.
     */
    private fun RootActivity.openForm(): List<ShedInputLayoutBinding> {
        click(R.id.onboarding_positive_button)
        return forms()
    }

    private fun RootActivity.submit() {
        click(R.id.onboarding_positive_button)
        // The progress bar shows while the request runs, so once it is hidden the answer has been
        // handled.
        waitFor { view<View>(R.id.shed_progress_bar).visibility != View.VISIBLE }
    }

    @Test
    fun welcomeOpensTheFormOrIsSkipped() {
        val activity = launch()
        assertEquals(700001.get(), activity.text(R.id.onboarding_title))
        assertEquals(700002.get(), activity.text(R.id.onboarding_body))
        activity.click(R.id.onboarding_positive_button)
        assertTrue(activity.step() is ShedFormOnboardingStepFragment)
        assertEquals(700024.get(), activity.text(R.id.onboarding_title))

        // With the partner property set, the negative button on a newly launched welcome step goes
        // to the partner fans step.
        System.setProperty(Partner.PROPERTY, "lne")
        val skipping = launch()
        skipping.click(R.id.onboarding_negative_button)
        assertTrue(skipping.step() is FansLivenationOnboardingStepFragment)
    }

    @Test
    fun theFormRegistersBothWeekendsAndAWeekendRegisteredOpensOnItsSuccessPanel() {
        val activity = launch()
        val (first, second) = activity.openForm()
        first.fill("W1K7QA")
        // The phone field formats as it is typed, so 5555550100 shows as (555) 555-0100.
        assertEquals("(555) 555-0100", first.phoneNumber.text.toString())
        activity.submit()
        assertTrue(activity.success())
        assertEquals(700005.get(), activity.text(R.id.onboarding_title))
        assertEquals(700006.get(), activity.text(R.id.onboarding_success_text))
        // A successful first-weekend registration stores the flag, the code and the registrant id
        // the server returned, 1001.
        assertTrue(prefs.getBoolean(GOUtils.getShedFirstWeekendKey(), false))
        assertEquals("W1K7QA", prefs.getString(GOUtils.getShedFirstWeekendCode(), null))
        assertEquals(1001, prefs.getInt(GOUtils.getShedWeek1RegistrantIdKey(), 0))

        // With the choreographer paused, animation frames run only as the looper clock advances.
        // Twenty 16 ms steps, 320 ms in all, stop the slide partway: the body is off its rest
        // position and the second form is still hidden.
        ShadowChoreographer.setPaused(true) // frames follow the clock: the body slides out, then the form switches
        activity.view<View>(R.id.second_weekend_button).performClick()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertTrue(activity.view<View>(R.id.onboarding_body_container).translationX in 1f..999f)
        assertEquals(View.GONE, second.formContainer.visibility)
        ShadowChoreographer.setPaused(false)
        // Settling finishes the slide: the first form hides and the second shows, the body is back
        // at 0, and the unregistered second weekend shows its form, not the success panel.
        settle()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(first, second).map { it.formContainer.visibility })
        assertEquals(0f, activity.view<View>(R.id.onboarding_body_container).translationX)
        assertFalse(activity.success())
        second.fill("W2C4RT")
        activity.submit()
        assertTrue(activity.success())
        assertEquals("W2C4RT", prefs.getString(GOUtils.getShedSecondWeekendCode(), null))
        assertEquals(1002, prefs.getInt(GOUtils.getShedWeek2RegistrantIdKey(), 0))

        // Going back to the registered first weekend shows its success panel again, and the
        // negative button's text changes.
        activity.view<View>(R.id.first_weekend_button).performClick()
        settle()
        assertTrue(activity.success())
        assertEquals(700003.get(), activity.text(R.id.onboarding_negative_button))
    }

    @Test
    fun theFormSubmitsOnlyValidFieldsAndShowsWhyARegistrationFailed() {
        val activity = launch()
        val form = activity.openForm()[0]
        val submit = activity.view<View>(R.id.onboarding_positive_button)
        // Every field is invalid and the terms are off. The button enables once the terms are
        // checked and disables on an empty email, so it depends on filled fields and terms, not on
        // their validity.
        form.fill("ZZZZZZ", email = "fan@example", year = "2024", phone = "555", terms = false)
        assertFalse(submit.isEnabled)
        form.conditionsSwitch.isChecked = true
        assertTrue(submit.isEnabled)
        form.email.setText("")
        assertFalse(submit.isEnabled)
        form.email.setText("fan@example")

        // Submitting invalid values puts an error on each bad field: email, birth year and phone.
        activity.submit()
        assertEquals(listOf(700045.get(), 700048.get(), 700046.get()),
            listOf(form.email, form.birthYear, form.phoneNumber).map { it.error.toString() })

        // Valid fields with an unknown code reach the server, and the failure shows two messages.
        // The last message opens a link with ACTION_VIEW.
        form.fill("ZZZZZZ")
        activity.submit()
        assertEquals(listOf(700008.get(), 700009.get()), activity.errors())
        activity.body().filterIsInstance<TextView>().last().performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to 700010.get(), opened.action to opened.dataString)

        // Without an active network, a valid code fails with a different first message and nothing
        // is stored.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        form.fill("W1K7QA")
        activity.submit()
        assertEquals(listOf(700047.get(), 700009.get()), activity.errors())
        assertFalse(prefs.contains(GOUtils.getShedFirstWeekendKey()))
    }

    @Test
    fun aRegistrationAnsweredAfterTheOnboardingWasLeftIsKept() {
        val activity = launch()
        activity.openForm()[0].fill("W1K7QA")
        // The submit click is not awaited, so the onboarding is left while the request is still
        // running. The answer is stored when it arrives.
        activity.view<View>(R.id.onboarding_positive_button).performClick()
        activity.click(R.id.onboarding_negative_button)
        assertTrue(activity.menuShown())
        waitFor { prefs.contains(GOUtils.getShedFirstWeekendKey()) }
        assertEquals("W1K7QA", prefs.getString(GOUtils.getShedFirstWeekendCode(), null))
        assertEquals(1001, prefs.getInt(GOUtils.getShedWeek1RegistrantIdKey(), 0))
    }

    @Test
    fun aRegisteredWristbandOpensOnTheSuccessStep() {
        // With a second-weekend flag already stored, the launch opens directly on the success
        // step, hides its negative button and logs the wristband editorial page.
        prefs.putBoolean(GOUtils.getShedSecondWeekendKey(), true)
        val activity = launch()
        assertTrue(activity.step() is ShedSucessOnboardingStepFragment)
        assertEquals(listOf(700005.get(), 700006.get()), listOf(activity.text(R.id.onboarding_title), activity.text(R.id.onboarding_body)))
        assertEquals(View.GONE, activity.view<View>(R.id.onboarding_negative_button).visibility)
        assertTrue(analytics().any { "/wristband/editorial" in it })
        activity.click(R.id.onboarding_positive_button)
        assertTrue(activity.menuShown())
    }

    @Test
    fun fansStepOnAnLneBuildSendsTheOptIn() {
        // On the partner build, accepting on the fans step logs a userEvent with accept_push=true
        // and ends the onboarding.
        System.setProperty(Partner.PROPERTY, "lne")
        val activity = launch()
        activity.click(R.id.onboarding_negative_button)
        assertEquals("Live Nation fans", activity.text(R.id.onboarding_title))
        activity.click(R.id.onboarding_positive_button)
        assertTrue(analytics().contains("userEvent livenation_fans {accept_push=true}"))
        assertTrue(activity.menuShown())
    }

    @Test
    fun deezerStepOnADeezerBuildStaysUntilTheSignInWorks() {
        System.setProperty(Partner.PROPERTY, "deezer")
        // The app's texts are copied from assets into the files directory with the value of 502104
        // switched to true, and flushManagers() makes the managers read the changed file.
        val texts = File(app.filesDir, "data/texts/en.properties").apply { parentFile!!.mkdirs() }
        texts.writeText(app.assets.open("texts/en.properties").reader().readText().replace("502104=false", "502104=true"))
        (app as GoeventApplication).flushManagers()
        val activity = launch()
        activity.click(R.id.onboarding_negative_button)
        assertTrue(activity.step() is DeezerOnboardingStepFragment)
        // A failed sign-in keeps the Deezer step. Only a successful one ends the onboarding,
        // leaving a valid Deezer session.
        StandInSignIn.setOutcome(false)
        activity.click(R.id.onboarding_positive_button)
        assertTrue(activity.step() is DeezerOnboardingStepFragment)
        StandInSignIn.setOutcome(true)
        activity.click(R.id.onboarding_positive_button)
        assertTrue(activity.menuShown())
        assertTrue(GODeezer.from(app).isSessionValid())
    }

    @Test
    fun theFinishedOnboardingLeadsToTheMenuAndIsNotShownAgain() {
        val activity = launch()
        // Skipping from the welcome step finishes the onboarding, removes every step fragment and
        // stores the finished flag, so a second launch opens directly on the menu.
        activity.click(R.id.onboarding_negative_button)
        assertTrue(activity.menuShown())
        assertTrue(activity.supportFragmentManager.fragments.none { it is OnboardingStepFragment })
        assertTrue(prefs.getBoolean(GOUtils.getOnboardingIsFinishedKey(), false))
        assertTrue(launch().menuShown())
    }

    @Test
    fun coachellacoinAfterwardsOpensTheQuestSdkWithTheNewRegistrant() {
        val activity = launch()
        // The registrant created during onboarding, 1001, reaches HostFragment's arguments once
        // the view tagged coachellacoin is clicked, with no step fragment left behind.
        activity.openForm()[0].fill("W1P8LX")
        activity.submit()
        activity.click(R.id.onboarding_negative_button)
        activity.window.decorView.findViewWithTag<View>("coachellacoin").performClick()
        val host = activity.supportFragmentManager.findFragmentByTag("HostFragment")!!
        assertEquals("1001", AuthData(host.arguments).registrantId)
        assertNull(activity.supportFragmentManager.fragments.find { it is OnboardingStepFragment })
    }
}
