/*
 * Launches RootActivity under Robolectric, opens the SDK from its launcher cell and follows each
 * user-facing job through real fragments, views and dialogs. Server state is set up beforehand, or
 * mid-test, through direct api calls for registrant 7, the registrant that open writes by default.
 * Every UI read goes through until, which advances the main looper's clock and polls until a value
 * appears, because network replies arrive on other threads. shown searches all nested fragment
 * managers for the newest visible fragment of a type. open must run before any helper that touches
 * activity or controller.
 */
package lanbelix.tech.coachella.sdk.v2

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.root.mobile.RootActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.ar.core.StandInCamera
import com.google.ar.sceneform.ArSceneView
import lanbelix.tech.coachella.sdk.v2.data.model.AuthData
import lanbelix.tech.coachella.sdk.v2.data.model.request.UpdateUserBalanceRequest
import lanbelix.tech.coachella.sdk.v2.data.model.request.UpdateUserProgressRequest
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse.Quest
import lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule
import lanbelix.tech.coachella.sdk.v2.extension.loadImage
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaDialog
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.explore.ExploreFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.pocket.PocketFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.quest.QuestFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsAdapter
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.rewards.RewardsFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.scan.ScanFragment
import lanbelix.tech.coachella.sdk.v2.ui.view.ScanArView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.URI
import java.time.Duration

/** Each job of the quest SDK, driven from the launcher (the left menu's coachellacoin cell) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkJobsTest {
    private val key = "YOUR_COIN_API_KEY"
    /**
     * Direct api access is used to change server state outside the UI, as another client of the
     * same server would.
     */
    private val api = ServiceModule().let { it.apiService(it.okHttpClient()) }.api
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Both are set only by open; a test that reads them first fails on lateinit.
     */
    private lateinit var controller: ActivityController<RootActivity>
    private lateinit var activity: RootActivity

    @Before
    fun fresh() {
        StandInServer.start()
        StandInServer.resetAll()
        // The SDK keeps its graph (and so its Repository) in a static for the process; each test is a new process here.
        BaseFragment::class.java.getDeclaredField("injector").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun clear() {
        StandInCamera.clear()
        // Tearing Glide down drops its process-wide instance, so the next test builds its own.
        Glide.tearDown()
    }

    /** Idles the main looper (moving its clock on) until [value] gives something, for up to 15 s. */
    private fun <T> until(value: () -> T?): T {
        // The deadline uses wall-clock time, while each round also moves the looper's simulated
        // clock on by 50 ms.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A false result counts as not yet; a Boolean condition therefore returns only once it
            // turns true, and any other non-null value is returned at once.
            value()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out" }
            // The short real sleep gives background threads, such as network callbacks, time to
            // post their results.
            Thread.sleep(5)
        }
    }

    /**
     * Recursion lists each fragment before the fragments of its child manager, covering dialogs
     * and tabs nested at any depth.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified F : Fragment> shown(): F =
        until { fragments(activity.supportFragmentManager).filterIsInstance<F>().lastOrNull { it.isVisible } }

    private fun Fragment.text(id: Int) = view<TextView>(id).text.toString()
    private fun Fragment.tap(id: Int) = view<View>(id).performClick()
    /**
     * The balance is read from the coinView include that each screen carries.
     */
    private fun Fragment.coins() = view<View>(R.id.coinView).findViewById<TextView>(R.id.textCoins).text.toString()

    /** Starts the launcher (onboarding done) and taps the coachellacoin cell, with that Shed registrant (week 1) and the intro already seen or not. */
    private fun open(registrant: Int? = 7, introSeen: Boolean = true) {
        // A null registrant writes nothing, leaving any ids a test stored earlier in place.
        registrant?.let { SecureSharedPreferences("goevent", app).edit().putInt(GOUtils.getShedWeek1RegistrantIdKey(), it).commit() }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("intro_showed", introSeen).commit()
        // Marking onboarding as finished lets RootActivity show its launcher, where the cell is
        // found.
        SecureSharedPreferences("goevent", app).putBoolean(GOUtils.getOnboardingIsFinishedKey(), true)
        // setup takes the activity through create, start and resume, so its views exist for the
        // tap below.
        controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        activity = controller.get()
        activity.window.decorView.findViewWithTag<View>("coachellacoin").performClick()
    }

    /**
     * Tabs are tapped through the bottom navigation of the MainFragment currently shown, which is
     * waited for first.
     */
    private fun tab(id: Int) = shown<MainFragment>().view<BottomNavigationView>(R.id.bottomNavigation).findViewById<View>(id).performClick()

    /** Waits until [actual] gives [expected], then asserts it (so a timeout shows what was there). */
    private fun <T> eventually(expected: T, actual: () -> T) {
        // runCatching swallows the timeout so that assertEquals reports the value actually present
        // rather than only "Timed out".
        runCatching { until { actual() == expected } }
        assertEquals(expected, actual())
    }

    private fun <V : View> Fragment.view(id: Int) = requireView().findViewById<V>(id)

    private fun rows(list: QuestsFragment) =
        (list.view<RecyclerView>(R.id.recyclerView).adapter as QuestsAdapter).currentList.map { if (it is Quest) it.id.toString() else it }

    private fun tapQuest(list: QuestsFragment, id: Int) {
        val recycler = list.view<RecyclerView>(R.id.recyclerView)
        // The list loads asynchronously, so the wait lasts until the quest appears, and its
        // position is taken from the adapter's current list.
        val position = until { (recycler.adapter as QuestsAdapter).currentList.indexOfFirst { it is Quest && it.id == id }.takeIf { it >= 0 } }
        recycler.scrollToPosition(position)
        // The holder is null until the scrolled row has been laid out, so it is waited for before
        // being clicked.
        until { recycler.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    /** The dialog on top: its title, and its message with the text each bold span covers (by start). */
    private fun dialog(): Triple<String, String, List<Pair<Int, String>>> = shown<CoachellaDialog>().let { dialog ->
        val message = dialog.view<TextView>(R.id.textMessage).text
        // Each bold span becomes its start paired with the text it covers; a message that is not
        // Spanned gives null and then an empty list.
        val bold = (message as? Spanned)?.let { m -> m.getSpans(0, m.length, StyleSpan::class.java).map { m.getSpanStart(it) to m.subSequence(m.getSpanStart(it), m.getSpanEnd(it)).toString() } }
        // Sorting by start keeps the span order stable for comparison.
        Triple(dialog.text(R.id.textTitle), message.toString(), bold.orEmpty().sortedBy { it.first })
    }

    private fun noDialog() = until { fragments(activity.supportFragmentManager).none { it is CoachellaDialog } }

    /**
     * The registrant is the one open writes by default, 7.
     */
    private fun complete(vararg missions: Int) = api.updateUserProgress(key, UpdateUserProgressRequest("7", missions.toList())).execute()

    private fun openQuest(id: Int): QuestFragment {
        shown<ExploreFragment>().tap(R.id.explore)
        // The quest list and the detail screen are each waited for by type.
        tapQuest(shown(), id)
        return shown()
    }

    @Test
    fun introOnFirstOpenThenMainOnLaterOpens() {
        // The intro flag is false, so the intro is shown instead of the main screen.
        open(introSeen = false)
        val pager = shown<IntroFragment>().view<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        repeat(3) { page ->
            // The pager lays page n out at n widths; the current page's Next is tapped.
            val shownPage = until { (0 until pager.childCount).map(pager::getChildAt).firstOrNull { pager.currentItem == page && it.left == page * pager.width } }
            // The Next tap on the third page closes the intro, which is why the main screen must
            // follow.
            shownPage.findViewById<View>(R.id.buttonNext).performClick()
        }
        shown<MainFragment>()
        // Finishing the intro has written the flag, so the later open skips it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("intro_showed", false))
        activity.onBackPressed()
        // After leaving with back, the cell is tapped again on the same activity.
        activity.window.decorView.findViewWithTag<View>("coachellacoin").performClick()
        shown<MainFragment>()
        assertTrue(fragments(activity.supportFragmentManager).none { it is IntroFragment })
    }

    @Test
    fun tabsSwitchByHideShowAndReselectReturnsToTheTabsFirstScreen() {
        open()
        val main = shown<MainFragment>()
        // The three tab containers stay attached and are only hidden or shown, so each keeps its
        // state across switches.
        fun hidden() = listOf(R.id.fragmentQuests, R.id.fragmentRewards, R.id.fragmentPocket).map { main.childFragmentManager.findFragmentById(it)!!.isHidden }
        eventually(listOf(false, true, true)) { hidden() }
        tab(R.id.buttonRewards)
        eventually(listOf(true, false, true)) { hidden() }
        tab(R.id.buttonPocket)
        eventually(listOf(true, true, false)) { hidden() }
        tab(R.id.buttonQuests)
        eventually(listOf(false, true, true)) { hidden() }
        openQuest(101)
        // Tapping the tab already selected pops its stack back to Explore, removing the list and
        // the detail screen.
        tab(R.id.buttonQuests)
        shown<ExploreFragment>()
        until { fragments(activity.supportFragmentManager).none { it is QuestsFragment || it is QuestFragment } }
    }

    @Test
    fun eachTabTapRefreshesTheUserAndShowsTheCoinsGotElsewhereInADialogThatClosesOnOkOrItsBackdrop() {
        // The bonus is made before opening, so the first user refresh on open reports it.
        api.updateUserBalance(key, UpdateUserBalanceRequest("7", 30, "Bonus")).execute()
        open()
        // "You have earned " is 16 characters, so 30 starts at 16; "30 coins for " adds 13 more,
        // putting Bonus at 29.
        assertEquals(Triple("Success", "You have earned 30 coins for Bonus", listOf(16 to "30", 29 to "Bonus")), dialog())
        shown<CoachellaDialog>().tap(R.id.buttonOk)
        noDialog()
        api.updateUserBalance(key, UpdateUserBalanceRequest("7", 20, "Gift")).execute()
        api.updateUserBalance(key, UpdateUserBalanceRequest("7", 5, "Gift")).execute()
        tab(R.id.buttonRewards)
        // The two Gift changes are summed to 25 and their descriptions joined with ", ": Gift
        // starts at 29 and the second at 29 + 4 + 2 = 35.
        assertEquals(Triple("Success", "You have earned 25 coins for Gift, Gift", listOf(16 to "25", 29 to "Gift", 35 to "Gift")), dialog())
        // 30 + 25 = 55.
        eventually("55") { shown<RewardsFragment>().coins() }
        // Tapping the dialog's root, outside its card, closes it just as OK does.
        shown<CoachellaDialog>().tap(R.id.root)
        noDialog()
        complete(101) // progress is no external change: the next tap refreshes the balance without a dialog
        tab(R.id.buttonPocket)
        // 55 + 100 for mission 101 = 155.
        eventually("155") { shown<PocketFragment>().coins() }
        // Idling after the balance is shown gives a late dialog every chance to appear before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments(activity.supportFragmentManager).none { it is CoachellaDialog })
    }

    @Test
    fun theInfoActionOpensAnEmailComposerWithTheDeviceLineWhenOneResolves() {
        open()
        val main = shown<MainFragment>()
        main.tap(R.id.buttonAction)
        // With no app resolving mailto, the tap starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        val composer = ComponentName("mail.example", "mail.example.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(composer)
        // A default-category SENDTO filter with the mailto scheme is what the composer intent must
        // match to resolve.
        shadowOf(app.packageManager).addIntentFilterForActivity(composer,
            IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) })
        main.tap(R.id.buttonAction)
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertEquals(listOf("quests@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Quests feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body is built from the device's manufacturer, model and Android release.
        assertEquals("Device: ${Build.MANUFACTURER} ${Build.MODEL}\nAndroid: ${Build.VERSION.RELEASE}", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun exploreShowsTheBalanceAndOpensTheQuestListWithItsHeadersAndBalance() {
        // Mission 101 is completed before opening, so the balance is 100 and 101 sits under
        // Completed.
        complete(101)
        open()
        val explore = shown<ExploreFragment>()
        eventually("100") { explore.coins() }
        explore.tap(R.id.explore)
        val list = shown<QuestsFragment>()
        eventually(listOf("Latest", "102", "201", "202", "Completed", "101")) { rows(list) }
        assertEquals("100", list.coins())
        // The progress bar is hidden once the list has loaded.
        assertEquals(View.GONE, list.view<View>(R.id.progressBar).visibility)
        // The first child laid out is the header row, a bare TextView.
        eventually("Latest") { (list.view<RecyclerView>(R.id.recyclerView).getChildAt(0) as? TextView)?.text?.toString() }
        list.tap(R.id.buttonBack)
        shown<ExploreFragment>()
    }

    @Test
    fun withoutARegistrantTheBareListAndTappingAQuestShowsTheActivationDialog() {
        // With no registrant, the quest list comes without completion data.
        open(registrant = null)
        shown<ExploreFragment>().tap(R.id.explore)
        val list = shown<QuestsFragment>()
        eventually(listOf("Latest", "101", "102", "201", "202")) { rows(list) }
        // Without a registrant the balance shows 0.
        assertEquals("0", list.coins())
        tapQuest(list, 101)
        assertEquals(Triple("Activate your quests", "Link your festival registration to the app to open quests and earn coins.", emptyList<Pair<Int, String>>()), dialog())
        // Exactly one dialog is shown, and no detail screen opens behind it.
        assertEquals(1, fragments(activity.supportFragmentManager).count { it is CoachellaDialog })
        assertTrue(fragments(activity.supportFragmentManager).none { it is QuestFragment })
    }

    @Test
    fun questDetailShowsTheQuestAndAllowsScanningOnlyAnOpenOne() {
        complete(101)
        open()
        val quest = openQuest(102)
        // Quest 102 is still open, so its detail shows its reward of 150 and, below, an enabled
        // scan button.
        eventually(listOf("Giant Astronaut", "Walk around the giant astronaut and scan the plaque at its feet.", "150")) {
            listOf(quest.text(R.id.textTitle), quest.text(R.id.textDescription), quest.coins())
        }
        until { quest.view<ImageView>(R.id.image).drawable }
        assertTrue(quest.view<View>(R.id.buttonScan).isEnabled)
        quest.tap(R.id.buttonBack)
        tapQuest(shown(), 101)
        // The wait is for a detail fragment other than the first instance, so the assertions read
        // 101's screen.
        val done = until { shown<QuestFragment>().takeIf { it !== quest } }
        eventually("The Big Wheel") { done.text(R.id.textTitle) }
        // 101 was completed before opening, so scanning is disabled.
        assertFalse(done.view<View>(R.id.buttonScan).isEnabled)
    }

    @Test
    fun scanAsksForTheCameraAndARefusalClosesIt() {
        open()
        openQuest(101).tap(R.id.buttonScan)
        shown<ScanFragment>()
        // The camera permission is requested only after ScanFragment appears, so the request is
        // waited for.
        val asked = until { shadowOf(activity).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Answering with a denial closes the scan screen and returns to the quest detail.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        until { fragments(activity.supportFragmentManager).none { it is ScanFragment } }
        shown<QuestFragment>()
    }

    @Test
    fun scanningTheQuestPictureSendsProgressRefetchesAndShowsTheCongrats() {
        // Granting first means the scan screen must start without asking, as the next assertion
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        open()
        openQuest(101).tap(R.id.buttonScan)
        val scan = shown<ScanFragment>()
        assertNull(shadowOf(activity).lastRequestedPermission)
        // The AR session exists only after the scene view starts, so it is waited for.
        val session = until { scan.view<ArSceneView>(R.id.arScene).session }
        controller.pause().resume() // to the background and back
        // The camera is shown the picture the scan view registered: the quest's image loaded the same way.
        scan.view<ScanArView>(R.id.scanAr).loadImage("https://quest-backend.example/images/scan-wheel.png") { StandInCamera.show(it) }
        // textSuccess appears once the shown picture is recognized and progress has been sent.
        until { scan.view<View>(R.id.textSuccess).visibility == View.VISIBLE }
        assertEquals(View.GONE, scan.view<View>(R.id.buttonCancel).visibility)
        // Pausing and resuming must keep the same session rather than create a new one.
        assertSame(session, scan.view<ArSceneView>(R.id.arScene).session)
        assertEquals("Scan the picture to earn 100 coins", scan.text(R.id.textHint))
        // "You've won " is 11 characters, so the bold 100 starts at 11.
        assertEquals(Triple("Congratulations!", "You've won 100 coins!", listOf(11 to "100")), dialog())
        val list = shown<QuestsFragment>()
        // After the scan, the quests are fetched again and 101 moves to Completed with its 100
        // coins.
        eventually(listOf("Latest", "102", "201", "202", "Completed", "101")) { rows(list) }
        eventually("100") { list.coins() }
    }

    @Test
    fun pocketShowsEveryBadgeWithTheCollectedOnesMarkedAndTheBalance() {
        open()
        tab(R.id.buttonPocket)
        val pocket = shown<PocketFragment>()
        val recycler = pocket.view<RecyclerView>(R.id.recyclerView)
        // Each row gives its title and the alpha of its content, which marks whether the badge is
        // collected.
        fun badges() = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.textTitle).text.toString() to it.findViewById<View>(R.id.content).alpha }
        // Badges not yet collected are drawn at alpha 0.4.
        eventually(listOf("Art Explorer" to 0.4f, "Music Fan" to 0.4f)) { badges() }
        // Completing 101 and 102 finishes the Art Explorer category, consistent with badge 1 in
        // QuestServerTest.
        complete(101, 102)
        tab(R.id.buttonPocket)
        // 100 for 101 plus 150 for 102 = 250, read after the tab tap refreshes the user.
        eventually("250") { pocket.coins() }
        eventually(listOf("Art Explorer" to 1f, "Music Fan" to 0.4f)) { badges() }
    }

    @Test
    fun aServerErrorShowsTheErrorDialog() {
        // The quest server cannot be reached: every connection goes through a proxy at a closed port.
        val closed = ServerSocket(0).use { it.localPort }
        // The process-wide selector is saved so the finally block can restore it even when an
        // assertion fails.
        val default = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            // Every URI is sent to the closed port, so each connection attempt is refused.
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", closed)))
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
        })
        try {
            open()
            // The first user refresh on open fails, and its message is shown in the error dialog.
            val (title, message) = dialog()
            assertEquals("Error", title)
            assertTrue(message, message.startsWith("Failed to connect"))
        } finally {
            ProxySelector.setDefault(default)
        }
    }

    @Test
    fun theLauncherOpensTheWeekendOneRegistrantElseWeekendTwoElseNone() {
        fun opened(week1: Int, week2: Int): String? {
            // Both week ids are written here, and open is called with a null registrant so it does
            // not overwrite week 1.
            SecureSharedPreferences("goevent", app).edit()
                .putInt(GOUtils.getShedWeek1RegistrantIdKey(), week1).putInt(GOUtils.getShedWeek2RegistrantIdKey(), week2).commit()
            open(registrant = null)
            // The registrant is read back from the AuthData bundle that the launcher put in
            // HostFragment's arguments.
            return AuthData(activity.supportFragmentManager.findFragmentByTag("HostFragment")!!.arguments).registrantId
        }
        // Week 1 wins when set; a week-1 id of 0 falls back to week 2; 0 for both gives no
        // registrant.
        assertEquals(listOf("11", "22", null), listOf(opened(11, 22), opened(0, 22), opened(0, 0)))
    }
}
