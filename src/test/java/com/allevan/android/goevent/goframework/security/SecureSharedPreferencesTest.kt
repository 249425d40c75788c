/*
 * Writes values through one SecureSharedPreferences instance, both with its own put methods and
 * with an editor committed by apply(). It then reads them from a second instance of the same name,
 * to show they are kept in the store and not in the object.
 */
package com.allevan.android.goevent.goframework.security

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecureSharedPreferencesTest {

    @Test
    fun valuesSurviveAcrossInstances() {
        val app = RuntimeEnvironment.getApplication()
        SecureSharedPreferences("goevent", app).apply {
            putString("code", "123456")
            putBoolean("done", true)
            edit().putInt("version", 135).apply()
        }
        val again = SecureSharedPreferences("goevent", app)
        assertEquals("123456", again.getString("code", "none"))
        assertTrue(again.getBoolean("done", false))
        assertEquals(135, again.getInt("version", -1))
        // A key that was never written returns the default the caller passes.
        assertEquals("none", again.getString("missing", "none"))
    }
}
