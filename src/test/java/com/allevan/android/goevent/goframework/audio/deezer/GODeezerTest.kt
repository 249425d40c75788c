/*
 * Tests GODeezer sign-in through StandInSignIn. Each test may set the sign-in outcome, and @After
 * restores success afterwards. GOUserSession is cleared before each test so no session carries
 * over. A successful connect reports the granted permissions to the listener and leaves a session
 * that a freshly built GODeezer also sees as valid. A failed connect calls onError once and leaves
 * no session.
 */
package com.allevan.android.goevent.goframework.audio.deezer

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.allevan.android.goevent.goframework.util.GOUserSession
import com.allevan.android.goevent.modules.base.audio.AudioServiceConnectionListener
import com.deezer.sdk.StandInSignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GODeezerTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Keeps the arguments of the last onComplete call and counts onError calls.
     */
    private class Recorder : AudioServiceConnectionListener {
        var completed: Bundle? = null
        var errors = 0
        override fun onComplete(args: Bundle) { completed = args }
        override fun onError() { errors++ }
    }

    @Before
    fun newSession() = GOUserSession.clear()

    @After
    fun signInSucceedsAgain() = StandInSignIn.setOutcome(true)

    @Test
    fun signInAsksTheExtraPermissionAndKeepsTheSessionInPrefs() {
        assertFalse(GODeezer.from(context).isSessionValid())
        val recorder = Recorder()

        GODeezer.from(context).connectToDeezerWithAdditionalPermissions(null, recorder, arrayOf("manage_library"))

        // The extra permission is appended after basic_access, separated by a comma.
        assertEquals("basic_access,manage_library", recorder.completed!!.getString("permissions"))
        assertEquals(0, recorder.errors)
        assertTrue(GODeezer.from(context).isSessionValid())
        // A new session reads the account back from the app's prefs.
        GOUserSession.clear()
        // Built with the constructor after the clear, so validity cannot come from the instance
        // that performed the sign-in.
        assertTrue(GODeezer(context).isSessionValid())
    }

    @Test
    fun failedSignInCallsOnErrorAndLeavesNoSession() {
        StandInSignIn.setOutcome(false)
        val recorder = Recorder()

        GODeezer.from(context).connectToDeezerWithAdditionalPermissions(null, recorder, arrayOf("manage_library"))

        assertEquals(1, recorder.errors)
        assertNull(recorder.completed)
        assertFalse(GODeezer.from(context).isSessionValid())
    }
}
