/*
 * Launches RootActivity from the launcher intent under Robolectric with native graphics, then
 * checks what the left menu does. A first launch shows onboarding, and skipping it shows the menu
 * cells, found by their view tags. One cell opens HostFragment over a hidden menu, other cells
 * open nothing, and the sponsor image starts a view intent. launch writes the onboarding flag into
 * SecureSharedPreferences before the activity is built, so the flag is already set when the
 * activity is created. Analytics are read back from log lines under GOAnalyticsManager.TAG. Two
 * screenshots are written as PNG files.
 */
package com.allevan.android.goevent.root.mobile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.manager.get
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import lanbelix.tech.coachella.sdk.v2.data.model.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.server.StandInServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RootActivityTest {

    /** Launches the app, by default with the onboarding already finished. */
    private fun launch(onboardingFinished: Boolean = true): RootActivity {
        // The server is started before the activity, so requests made during startup have
        // something to reach.
        StandInServer.start()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        SecureSharedPreferences("goevent", context).putBoolean(GOUtils.getOnboardingIsFinishedKey(), onboardingFinished)
        // Uses the app's launcher intent, so the activity starts as it would from the home screen.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // setup() runs the activity through create, start, resume and the first layout.
        return Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
    }

    private fun RootActivity.cell(feature: String): View =
        window.decorView.findViewWithTag(feature)

    private fun analytics() = ShadowLog.getLogsForTag(GOAnalyticsManager.TAG).map { it.msg }

    private fun RootActivity.save(file: String) {
        val root = window.decorView
        // The bitmap takes the decor view's size, so the view must already be laid out, or the
        // size is zero and createBitmap throws.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the PNG is written at quality 100.
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The README's start command runs this test: a first launch shows the onboarding (saved as target/onboarding.png);
     * skipping it shows the left menu (saved as target/screen.png).
     */
    @Test
    fun startsFromTheLauncherWithTheLeftMenu() {
        val activity = launch(onboardingFinished = false)
        // Advances the main looper clock two seconds, so delayed tasks such as animations run
        // before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(700001.get(), activity.findViewById<TextView>(R.id.onboarding_title).text.toString())
        activity.save("target/onboarding.png")
        // The negative button skips the onboarding and leads to the left menu.
        activity.findViewById<View>(R.id.onboarding_negative_button).performClick()

        // Each cell is found by its tag, and its content description is the label checked below.
        val cells = "discover,artists,html/1657,coachellacoin,portals,network,infos".split(",").map { activity.cell(it) }
        assertEquals(listOf("Discover", "Artists", "Guide", "Coins", "Portals", "Network", "Information"),
            cells.map { it.contentDescription })
        // The left menu container has a layout width of 240.
        assertEquals(240, activity.findViewById<View>(R.id.root_left_menu).layoutParams.width)
        // Opening the menu logs an analytics line containing "/menu".
        assertTrue(analytics().any { "/menu" in it })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.save("target/screen.png")
    }

    @Test
    fun coachellacoinOpensTheQuestSdkAndBackReturnsToTheMenu() {
        val activity = launch()
        // commit() writes synchronously, so the registrant id is stored before the cell is tapped.
        SecureSharedPreferences("goevent", activity).edit().putInt(GOUtils.getShedWeek2RegistrantIdKey(), 4711).commit()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.root_left_menu)!!
        activity.cell("coachellacoin").performClick()

        val host = activity.supportFragmentManager.findFragmentByTag("HostFragment")!!
        // The fragment's arguments carry the stored registrant id as the string "4711".
        assertEquals(AuthData("YOUR_COIN_API_KEY", "4711", false), AuthData(host.arguments))
        assertTrue(menu.isHidden)

        // Back removes HostFragment and shows the menu again.
        activity.onBackPressed()
        assertNull(activity.supportFragmentManager.findFragmentByTag("HostFragment"))
        assertFalse(menu.isHidden)
    }

    @Test
    fun otherFeaturesOpenNothingAndTheSponsorOpensItsLink() {
        val activity = launch()
        activity.cell("discover").performClick()
        assertNull(activity.supportFragmentManager.findFragmentByTag("HostFragment"))
        // Tapping discover adds no fragment and starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<ImageView>(com.goldenvoice.coachellafest.R.id.sponsor).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/sponsor", opened.dataString)
        // The sponsor tap also logs an analytics line.
        assertNotNull(analytics().find { "sponsor_left_menu clic" in it })
    }
}
