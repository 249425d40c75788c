/*
 * Drives GCNotificationBuilder's synchronous and asynchronous builds against StandInServer, which
 * is reset before each test. Every callback is recorded together with the thread it arrived on.
 * Type 0 needs no fetch and answers on the calling thread. Type 1 fetches the alert in the device
 * language, on another thread when async, and fails with a fixed message when the alert is missing
 * or has no version in that language. buildRequestUrl is checked separately under an Arabic
 * locale, and the server's own answers are read over the app's HTTP client.
 */
package com.allevan.android.goevent.goframework.notification

import android.content.Context
import android.net.ConnectivityManager
import com.allevan.android.goevent.gcframework.util.GCNetworkUtils
import com.allevan.android.goevent.gcframework.util.GCSyncService
import com.allevan.android.goevent.goframework.notification.GCNotificationBuilder.Companion.buildRequestUrl
import com.allevan.android.goevent.goframework.notification.model.notification.GCAdvancedNotification
import com.allevan.android.goevent.goframework.notification.model.notification.GCNotification
import com.allevan.android.goevent.goframework.notification.model.payload.GCNotificationPayload
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** GCNotificationBuilder against the stand-in alerts server (stubs/server/alerts.json). */
@RunWith(RobolectricTestRunner::class)
class GCNotificationBuilderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * buildRequestUrl appends list/ or alert-<id>/ to this base, then lang-<n>/ and the app key.
     */
    private val base = "https://preprod-api1.eventservice.example/alerts/festival-2020/"

    @Before
    fun freshServer() {
        StandInServer.start()
        StandInServer.resetAll()
    }

    /** Each outcome as text: the notification, or "failure: <message>", with the thread it came on. */
    private class Outcomes : NotificationBuildListener {
        /**
         * all keeps every callback, so a second callback would show as a second entry. latch opens
         * on the first outcome, and thread records the last caller.
         */
        val all = mutableListOf<Any>()
        val latch = CountDownLatch(1)
        var thread: Thread? = null
        override fun onNotificationBuildSuccess(notification: GCNotification) = done(notification)
        override fun onNotificationBuildFailure(e: NotificationBuildListener.NotificationException) = done("failure: ${e.message}")
        private fun done(outcome: Any) {
            all += outcome
            thread = Thread.currentThread()
            latch.countDown()
        }
    }

    /**
     * Starts a build for a payload with the given type and id, the text "Hello" and 1_000L. The
     * Outcomes are returned at once, so async results must be awaited.
     */
    private fun build(type: Int, id: String?, async: Boolean = false) = Outcomes().also {
        val builder = GCNotificationBuilder(GCNotificationPayload(type, id, "Hello", 1_000L))
        if (async) builder.buildAsyncNotification(context, it) else builder.buildNotification(context, it)
    }

    /**
     * Fails the test unless a callback arrives within 10 seconds.
     */
    private fun awaited(outcomes: Outcomes) = outcomes.apply { assertTrue(latch.await(10, TimeUnit.SECONDS)) }

    /**
     * The expected notification for id "42": content is null for type 0 and gatesOpen for type 1.
     */
    private fun rich(content: GCAdvancedNotification?) = GCNotification("42", "Hello", 1_000L, content, sendAlert = true)

    private val gatesOpen = GCAdvancedNotification("42", "Gates are open", "Welcome! The main gates are open until midnight.")

    @Test
    fun typeZeroBuildsTheBasicNotificationAtOnce() {
        // Both paths must have answered by the time build returns, on the test thread. So type 0
        // uses no background thread even in the async build.
        for (async in listOf(false, true)) {
            val outcomes = build(0, "42", async)
            assertEquals(listOf(rich(null)), outcomes.all)
            assertEquals(Thread.currentThread(), outcomes.thread)
        }
    }

    @Test
    fun typeOneFetchesTheAlertInTheDeviceLanguage() {
        assertEquals(listOf(rich(gatesOpen)), build(1, "42").all)
        val async = awaited(build(1, "42", async = true))
        assertEquals(listOf(rich(gatesOpen)), async.all)
        // The async fetch answers on another thread, which is why the result is awaited.
        assertNotSame(Thread.currentThread(), async.thread)
    }

    @Test
    fun withoutAnIdTypeOneTakesTheFirstAlertOfTheList() {
        // An empty id makes the builder use the list URL and take its first alert, id 42.
        assertEquals(gatesOpen, (build(1, "").all.single() as GCNotification).advancedPayload)
    }

    @Test
    fun failuresEndAsTheCodeSays() {
        val fetch = "failure: Error fetching the notification rich content"
        // 7 is no type; 99 is no alert (the server answers 404); 44 has no English version (an empty list).
        assertEquals(listOf("failure: Cannot recognize notification type"), build(7, "42").all)
        // An unknown type fails at once even in the async build, so no wait is needed.
        assertEquals(listOf("failure: Cannot recognize notification type"), build(7, "42", async = true).all)
        assertEquals(listOf(fetch), build(1, "99").all)
        assertEquals(listOf(fetch), build(1, "44").all)
        // Async fetch failures carry the extra suffix " in an async manner".
        assertEquals(listOf("$fetch in an async manner"), awaited(build(1, "99", async = true)).all)
        assertEquals(listOf("$fetch in an async manner"), awaited(build(1, "44", async = true)).all)
    }

    @Test
    fun withoutNetworkTheAsyncRichBuildNeverCallsBack() {
        // With no active network, isNetworkAvailable is false.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(GCNetworkUtils.isNetworkAvailable(context))
        val outcomes = build(1, "42", async = true)
        // The async rich build sends neither success nor failure within 2 seconds.
        assertFalse(outcomes.latch.await(2, TimeUnit.SECONDS))
        assertEquals(listOf(rich(gatesOpen)), build(1, "42").all) // the synchronous build does not ask
    }

    @Test
    fun buildRequestUrlGivesTheListOrTheItemPathWithAsciiDigits() {
        val default = Locale.getDefault()
        try {
            // ar-EG formats numbers with Arabic-Indic digits by default. The URL must still hold
            // ASCII digits such as lang-12 and alert-42.
            Locale.setDefault(Locale.forLanguageTag("ar-EG"))
            // A null id and an empty id both give the list path.
            assertEquals("${base}list/lang-1/YOUR_APP_KEY/", buildRequestUrl(1, null))
            assertEquals("${base}list/lang-1/YOUR_APP_KEY/", buildRequestUrl(1, ""))
            assertEquals("${base}alert-42/lang-12/YOUR_APP_KEY/", buildRequestUrl(12, "42"))
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun theServerAnswersByIdAndLanguageForItsAppKey() {
        // Calls the server directly with the app's HTTP client and returns "<code> <body>".
        fun get(path: String) = GCSyncService.getHttpClient(context).newCall(Request.Builder().url(base + path).build())
            .execute().use { "${it.code} ${it.body!!.string()}" }
        assertEquals("""200 [{"title":"Les portes sont ouvertes","message":"Bienvenue ! Les portes principales ferment """ +
            """à minuit.","id":"42"}]""", get("alert-42/lang-2/YOUR_APP_KEY/"))
        // The language 1 list holds ids 42 and then 43, which is why the empty-id build above gets
        // alert 42.
        assertEquals(listOf("42", "43"), Regex("\"id\":\"(\\d+)\"").findAll(get("list/lang-1/YOUR_APP_KEY/"))
            .map { it.groupValues[1] }.toList())
        // Language 3 has an empty list. Another app key gets 401, and an unknown alert id gets
        // 404.
        assertEquals("200 []", get("list/lang-3/YOUR_APP_KEY/"))
        assertEquals("401 Unknown app key", get("alert-42/lang-1/OTHER_KEY/"))
        assertEquals("404 No alert 99", get("alert-99/lang-1/YOUR_APP_KEY/"))
    }
}
