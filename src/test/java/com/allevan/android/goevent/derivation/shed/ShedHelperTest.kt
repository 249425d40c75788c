/*
 * Drives ShedHelper.createRequest against a local server that is started and reset before each
 * test, so codes are unused again and the first registrant id is 1001. Each call sends a complete
 * valid form with some fields overridden, waits for the observer, and reduces the answer to the
 * registrant id or to the negated HTTP status.
 */
package com.allevan.android.goevent.derivation.shed

import android.os.Looper
import com.allevan.android.goevent.modules.base.onboarding.steps.ShedFormOnboardingStepFragment.Weekend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** ShedHelper against the stand-in Shed service: what it accepts and refuses. */
@RunWith(RobolectricTestRunner::class)
class ShedHelperTest {
    /**
     * A getter rather than a stored value, so every use calls ShedHelper.from again.
     */
    private val helper get() = ShedHelper.from(RuntimeEnvironment.getApplication())

    @Before
    fun fresh() {
        StandInServer.start()
        StandInServer.resetAll()
    }

    /** The registrant id the service gave, or the HTTP status of its refusal as a negative number. */
    private fun register(code: String, weekend: Weekend = Weekend.FIRST, vararg changes: Pair<String, String>): Int {
        val params = hashMapOf("email" to "fan@example.com", "birth_year" to "1990", "phone" to "(555) 555-0100",
            "registration_code" to code, "sms_opt_in" to "0", "gender" to "null", "terms" to "true")
        // Overrides replace default values by key, for example "terms" to "false".
        params.putAll(changes)
        var result: Any? = null
        helper.createRequest(params, weekend).addObserver { _, data -> result = data }
        // Polls for up to ten seconds (10_000_000_000 ns), idling the main looper every 10 ms so
        // an observer callback delivered there can run. If no answer arrives in time, result!!
        // throws.
        val end = System.nanoTime() + 10_000_000_000
        while (result == null && System.nanoTime() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val body = helper.getQueryResponseBody(result!!)
        // On success, the id is parsed from the response body. On a refusal, a 422 status becomes
        // -422.
        return if (helper.getQueryStatus(result!!)) helper.digForRegistrantId(body) else -(result as ShedHelper.Response).status
    }

    @Test
    fun eachGoodCodeOfItsWeekendRegistersOnce() {
        assertEquals(1001, register("W1K7QA"))
        // A second use of the same code is refused, a code is refused under the other weekend, and
        // an unknown code is refused.
        assertEquals(-422, register("W1K7QA"))
        assertEquals(1002, register("W2H9VN", Weekend.SECOND))
        assertEquals(-422, register("W2J2BE", Weekend.FIRST))
        assertEquals(-422, register("ZZZZZZ"))
    }

    @Test
    fun badFieldsAreRefused() {
        for (change in listOf("email" to "fan@example", "birth_year" to "90", "phone" to "555-0100",
                "registration_code" to "W1M3Z", "terms" to "false", "email" to "")) {
            // Each bad field on its own gets a 422. None of these refusals uses up the code, since
            // the same code then registers as 1001.
            assertEquals(change.toString(), -422, register("W1M3ZD", Weekend.FIRST, change))
        }
        assertEquals(1001, register("W1M3ZD"))
    }

    @Test
    fun digsTheRegistrantIdOrZero() {
        // Parses the id from data.registrant.id. A missing registrant or a body that is not JSON
        // gives 0 instead of throwing.
        assertEquals(7, helper.digForRegistrantId("""{"data":{"registrant":{"id":7}}}"""))
        assertEquals(0, helper.digForRegistrantId("""{"data":{}}"""))
        assertEquals(0, helper.digForRegistrantId("Unknown access token"))
    }
}
