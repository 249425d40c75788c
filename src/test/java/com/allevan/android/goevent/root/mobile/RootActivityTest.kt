package com.allevan.android.goevent.root.mobile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RootActivityTest {

    private fun launch(): RootActivity {
        StandInServer.start()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
    }

    private fun RootActivity.cell(feature: String): View =
        window.decorView.findViewWithTag(feature)

    private fun analytics() = ShadowLog.getLogsForTag(GOAnalyticsManager.TAG).map { it.msg }

    /** The README's start command runs this test: it saves the screen as target/screen.png. */
    @Test
    fun startsFromTheLauncherWithTheLeftMenu() {
        val activity = launch()
        val cells = "discover,artists,html/1657,coachellacoin,portals,network,infos".split(",").map { activity.cell(it) }
        assertEquals(listOf("Discover", "Artists", "Guide", "Coins", "Portals", "Network", "Information"),
            cells.map { it.contentDescription })
        assertEquals(240, activity.findViewById<View>(R.id.root_left_menu).layoutParams.width)
        assertTrue(analytics().any { "/menu" in it })

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun coachellacoinOpensTheQuestSdkAndBackReturnsToTheMenu() {
        val activity = launch()
        SecureSharedPreferences("goevent", activity).edit().putInt(GOUtils.getShedWeek2RegistrantIdKey(), 4711).commit()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.root_left_menu)!!
        activity.cell("coachellacoin").performClick()

        val host = activity.supportFragmentManager.findFragmentByTag("HostFragment")!!
        assertEquals(AuthData("YOUR_COIN_API_KEY", "4711", false), AuthData(host.arguments))
        assertTrue(menu.isHidden)

        activity.onBackPressed()
        assertNull(activity.supportFragmentManager.findFragmentByTag("HostFragment"))
        assertFalse(menu.isHidden)
    }

    @Test
    fun otherFeaturesOpenNothingAndTheSponsorOpensItsLink() {
        val activity = launch()
        activity.cell("discover").performClick()
        assertNull(activity.supportFragmentManager.findFragmentByTag("HostFragment"))
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<ImageView>(com.goldenvoice.coachellafest.R.id.sponsor).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/sponsor", opened.dataString)
        assertNotNull(analytics().find { "sponsor_left_menu clic" in it })
    }
}
