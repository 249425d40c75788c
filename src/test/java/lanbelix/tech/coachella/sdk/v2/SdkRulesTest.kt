/*
 * Checks the SDK's small building blocks one at a time: ResultData handler chains, one-shot
 * SingleLiveData delivery, BaseViewModel back navigation, the send extension on a Retrofit Call,
 * CoachellaDialog restoration, the AuthData bundle, combineWith, the intro flag written through
 * the Dagger graph, and the Repository's preconditions. LiveData tests observe through Owner,
 * whose lifecycle is already resumed, so observers receive values synchronously as they are set.
 */
package lanbelix.tech.coachella.sdk.v2

import android.graphics.Typeface
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import lanbelix.tech.coachella.sdk.v2.data.model.AuthData
import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.di.DaggerInjector
import lanbelix.tech.coachella.sdk.v2.di.module.AppModule
import lanbelix.tech.coachella.sdk.v2.extension.combineWith
import lanbelix.tech.coachella.sdk.v2.extension.send
import lanbelix.tech.coachella.sdk.v2.helper.ResultData
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaDialog
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import okhttp3.Request
import okio.Timeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class SdkRulesTest {

    private class Owner : LifecycleOwner {
        /**
         * The registry is moved to RESUMED at construction, so any observer added with this owner
         * is active at once.
         */
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun resultDataRunsOnlyTheMatchingHandler() {
        val seen = mutableListOf<String>()
        // Each handler call returns the result, so error can be chained after success; only the
        // handler matching the subtype runs.
        ResultData.Success("ok").success { seen += "success $it" }.error { seen += "error $it" }
        ResultData.Error<String>("bad").success { seen += "success $it" }.error { seen += "error $it" }
        assertEquals(listOf("success ok", "error bad"), seen)
    }

    @Test
    fun oneLiveDataDeliversEachSetOnceToOneObserver() {
        val data = SingleLiveData<Int>(oneLive = true)
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()
        data.observe(Owner()) { first += it }
        data.observe(Owner()) { second += it }
        data.set(1)
        data.value = 2
        // Two observers and three values: only the values set through set are delivered, each to
        // just one of the two observers, so their lists together hold 1 and 3.
        data.set(3)
        assertEquals(listOf(1, 3), first + second)
        // get returns the last value set, 3, even though it has already been delivered.
        assertEquals(3, data.get())
        val late = mutableListOf<Int>()
        data.observe(Owner()) { late += it }
        // A later observer receives nothing, so a delivered value is not replayed.
        assertTrue(late.isEmpty())
    }

    @Test
    fun aBackNavigationReachesOnlyTheViewItWasIssuedTo() {
        val model = BaseViewModel()
        val seen = mutableListOf<Boolean>()
        model.navigateBack.observe(Owner(), Observer<Boolean?> { it?.let(seen::add) })
        model.navigateBack(false)
        // The second observer stands for the recreated view and must not receive the false already
        // delivered.
        model.navigateBack.observe(Owner(), Observer<Boolean?> { it?.let(seen::add) }) // the view made again
        assertEquals(listOf(false), seen)
    }

    @Test
    fun aSuccessfulReplyWithoutABodyIsAnError() = runBlocking {
        val noContent = object : Call<String> {
            // Only enqueue answers, with a 204 success that carries no body.
            override fun enqueue(callback: Callback<String>) = callback.onResponse(this, Response.success<String>(204, null))
            override fun execute(): Response<String> = throw UnsupportedOperationException()
            override fun isExecuted() = true
            override fun cancel() {}
            override fun isCanceled() = false
            override fun clone() = this
            override fun request() = Request.Builder().url("https://quest-backend.example/").build()
            override fun timeout() = Timeout.NONE
        }
        // A success without a body becomes an Error rather than a Success holding null.
        assertTrue(noContent.send() is ResultData.Error)
    }

    @Test
    fun aDialogMadeAgainFromItsSavedStateShowsItsContent() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The bold span covers "30", characters 16 to 18.
        val text = SpannableString("You have earned 30 coins").apply { setSpan(StyleSpan(Typeface.BOLD), 16, 18, 0) }
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CoachellaDialog.create(CoachellaDialog.Params(R.drawable.img_coin, R.string.success, text))).commitNow()
        // recreate rebuilds the activity, so the dialog found afterwards is the one restored from
        // saved state.
        val dialog = controller.recreate().get().supportFragmentManager.fragments.single() as CoachellaDialog
        val message = dialog.requireView().findViewById<TextView>(R.id.textMessage).text as Spanned
        assertEquals("Success", dialog.requireView().findViewById<TextView>(R.id.textTitle).text.toString())
        // The restored message keeps both its text and the bold span's start at 16.
        assertEquals(text.toString() to 16, message.toString() to message.getSpanStart(message.getSpans(0, 30, StyleSpan::class.java).single()))
    }

    @Test
    fun authDataRoundTripsThroughItsBundle() {
        assertEquals(AuthData("key", "R1", true), AuthData(AuthData.put("key", "R1", true)))
        // A null bundle gives an empty key, no registrant and false.
        assertEquals(AuthData("", null, false), AuthData(null))
    }

    @Test
    fun combineWithRecomputesFromBothSources() {
        val a = MutableLiveData<Int>()
        val b = MutableLiveData<String>()
        val combined = a.combineWith(b) { x, y -> "$x/$y" }
        val seen = mutableListOf<String>()
        combined.observe(Owner()) { seen += it }
        a.value = 1
        b.value = "b"
        a.value = 2
        // Each change to either source recomputes the result, and a source not yet set shows as
        // null, as in "1/null".
        assertEquals(listOf("1/null", "1/b", "2/b"), seen)
    }

    @Test
    fun introFlagWrittenThroughTheGraphChoosesMainNextTime() {
        val app = RuntimeEnvironment.getApplication()
        val host = HostFragment()
        // Injecting a HostFragment gives it the graph's viewModelFactory, through which the
        // intro's view model is made.
        DaggerInjector.builder().appModule(AppModule(app)).build().inject(host)
        val intro = host.viewModelFactory.create(IntroViewModel::class.java)
        intro.startMainScreen()
        // Idling lets work posted to the main looper finish before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("intro_showed", false))
    }

    @Test
    fun repositoryNeedsAuthDataAndARegistrant() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val repository = Repository(app, lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule().let {
            it.apiService(it.okHttpClient())
        })
        var message: String? = null
        repository.getUser().error { message = it }
        // Before initAuthData, getUser fails with this message.
        assertEquals("Not found auth data", message)
        repository.initAuthData(AuthData.put("key", null, false))
        assertTrue(!repository.isHaveRegistrantId())
        // Without a registrant the balance reads "0".
        assertEquals("0", repository.getUserBalance().get())
        repository.getUser().error { message = it }
        // With auth data but no registrant, getUser fails with an empty message.
        assertEquals("", message)
        // No quest list is posted.
        assertNull(repository.getUserQuests().get())
    }
}
