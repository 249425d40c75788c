/*
 * Checks the application's managers under Robolectric against bundled values, against files
 * written under filesDir/data and against the log lines GOAnalyticsManager writes. The text,
 * colour, image and analytics managers are obtained through from(...). Partner reads a system
 * property instead. Written text files only take effect after app.flushManagers(), so a test must
 * check the value served before the flush and after it. Drawables are drawn into ARGB_8888 bitmaps
 * with native graphics, so that single pixel colours can be compared.
 */
package com.allevan.android.goevent.goframework.manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.allevan.android.goevent.goframework.GOFragment
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.goframework.widget.AspectRatioDrawable
import com.allevan.android.goevent.root.GoeventApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ManagersTest {

    private val app = RuntimeEnvironment.getApplication() as GoeventApplication

    /** Writes a data file the way an over-the-air update does. */
    private fun updated(path: String) = File(app.filesDir, "data/$path").apply { parentFile!!.mkdirs() }

    @Test
    fun textIsReadByIdAndReloadedAfterFlush() {
        // The same instance is read before and after the flush. Writing en.properties alone leaves
        // the cached text in place, and only flushManagers makes the new value visible. Id 1 has
        // no text and yields the empty string, not null.
        val texts = GOTextManager.from(app)
        assertEquals("Register your wristband", texts.getString(700001))
        assertEquals("", texts.getString(1))
        updated("texts/en.properties").writeText("700001=New title\n")
        assertEquals("Register your wristband", texts.getString(700001))
        app.flushManagers()
        assertEquals("New title", texts.getString(700001))
    }

    @Test
    fun localStringAndGetAgreeWithTheManager() {
        // Each id must give the same text through the instance, the static getLocalString and the
        // Int.get() extension. The text is kept for the check below.
        val keys = listOf(700014, 700020, 700038).map {
            assertEquals(GOTextManager.from(app).getString(it), GOTextManager.getLocalString(it))
            assertEquals(GOTextManager.getLocalString(it), it.get())
            it.get()
        }
        // All three texts must be non-empty and different from each other, so the three ids do not
        // share one string.
        assertEquals(3, keys.filter { it.isNotEmpty() }.toSet().size)
        // Some texts embed others: 700042 contains both 700050 and 700051, and 700021 contains
        // 700052.
        assertTrue(700042.get().contains(700050.get()) && 700042.get().contains(700051.get()))
        assertTrue(700021.get().contains(700052.get()))
    }

    @Test
    fun colourByNameOrTheDefault() {
        assertEquals(Color.parseColor("#E53935"), GOColorManager.from(app).getColor("red"))
        // from(null) is accepted, and an unknown name falls back to DEFAULT_COLOR instead of
        // failing.
        assertEquals(GOColorManager.DEFAULT_COLOR, GOColorManager.from(null).getColor("no_such_colour"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun designImageFoundAbsentOrUpdated() {
        val images = GOImageManager.from(app)
        // The bundled mark must be a BitmapDrawable whose centre pixel (48, 48) is rgb(0x43, 0xA0,
        // 0x47). Through getImageDrawable its intrinsic width is 96.
        val mark = images.getDesignDrawable("shed_success_mark") as BitmapDrawable
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), mark.bitmap.getPixel(48, 48))
        assertEquals(96, images.getImageDrawable("shed_success_mark").intrinsicWidth)
        // Unknown names give null from both design lookups rather than throwing.
        assertNull(images.getDesignDrawable("no_such_image"))
        assertNull(images.getDesignLeftmenuAutoColoredDrawable("no_such_image"))

        val red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // A 4x4 red PNG written under data/design is expected to replace the bundled mark for
        // getDesignBitmap, with no flush in between.
        updated("design/shed_success_mark.png").outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(Color.RED, images.getDesignBitmap("shed_success_mark").getPixel(1, 1))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun leftMenuDrawablesPaint() {
        // Sets the drawable's bounds to width x height, draws it onto a fresh transparent bitmap
        // and reads one pixel. State or scaling changes therefore show up as colours.
        fun Drawable.pixel(width: Int, height: Int, x: Int, y: Int) =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                setBounds(0, 0, width, height)
                draw(Canvas(it))
            }.getPixel(x, y)
        val button = GOImageManager.from(app).getDesignLeftmenuAutoColoredDrawable("shed_success_mark")
        assertEquals(Color.WHITE, button.pixel(96, 96, 48, 48))
        // The pressed state turns the centre from white to rgb(178, 178, 178), so the drawable
        // reacts to state.
        button.state = intArrayOf(android.R.attr.state_pressed)
        assertEquals(Color.rgb(178, 178, 178), button.pixel(96, 96, 48, 48))

        // A 2:1 red bitmap is drawn into a 10x20 box. Pixel (5, 4) is red and (5, 6) is
        // transparent (0), so the image keeps its ratio: 10 wide gives 5 high, and the rest of the
        // box stays empty.
        val background = AspectRatioDrawable(Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        assertEquals(Color.RED, background.pixel(10, 20, 5, 4))
        assertEquals(0, background.pixel(10, 20, 5, 6))
    }

    @Test
    fun partnerFlagsFollowTheSetting() {
        // With no property set, all three flags are false. The property holds a comma-separated
        // list, and finally clears it so later tests see the default.
        assertTrue(!Partner.isDeezer() && !Partner.isLne() && !Partner.isSpotify())
        System.setProperty(Partner.PROPERTY, "deezer,lne")
        try {
            assertTrue(Partner.isDeezer() && Partner.isLne() && !Partner.isSpotify())
        } finally {
            System.clearProperty(Partner.PROPERTY)
        }
    }

    /**
     * A GOFragment whose metrics view name is chosen by each test.
     */
    class Screen(override val metricsViewName: String) : GOFragment()

    @Test
    fun analyticsAreRecorded() {
        GOAnalyticsManager.from(app).sendMetrics(GOMetrics.Authentication.login("facebook"))
        GOAnalyticsManager.from(app).sendUserEvent("livenation_fans", Bundle().apply { putString("accept_push", "true") })
        GOMetricsManager.from(app).sendEvent("sponsor_left_menu", "clic", null, null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        /**
         * Each fragment is attached with commitNow before onFragmentActive. Only "/menu" reaches
         * the log, so a fragment named NO_ANALYTICS records no screen view.
         */
        listOf(Screen("/menu"), Screen(GOFragment.NO_ANALYTICS)).forEach {
            activity.supportFragmentManager.beginTransaction().add(it, null).commitNow()
            it.onFragmentActive()
        }
        /**
         * One log line per recorded call, in call order, read back under GOAnalyticsManager.TAG.
         */
        assertEquals(listOf(
            "metrics GOMetrics(type=event, name=login, label=facebook)",
            "userEvent livenation_fans {accept_push=true}",
            "event sponsor_left_menu clic label=null value=null",
            "metrics GOMetrics(type=screen_view, name=/menu, label=null)"
        ), ShadowLog.getLogsForTag(GOAnalyticsManager.TAG).map { it.msg })
    }
}
