/*
 * Checks that FeatureHelper reads feature flags from the app's configuration. It also checks that
 * createModalFragmentActivity builds an Intent for the given activity class that carries the
 * fragment class name and its argument Bundle under FeatureHelper's extra keys.
 */
package com.allevan.android.goevent.derivation

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureHelperTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun featuresComeFromTheConfig() {
        assertTrue(FeatureHelper.isFeatureEnabled(app, "html/1657"))
        // A key that the configuration does not contain reports false instead of throwing.
        assertFalse(FeatureHelper.isFeatureEnabled(app, "no_such_feature"))
    }

    @Test
    fun modalIntentCarriesTheFragmentAndItsArguments() {
        val args = Bundle().apply { putString("url", "https://www.example.com") }
        val intent = FeatureHelper.createModalFragmentActivity(app, Activity::class.java, Fragment::class.java, args)
        assertEquals(Activity::class.java.name, intent.component!!.className)
        assertEquals(Fragment::class.java.name, intent.getStringExtra(FeatureHelper.EXTRA_FRAGMENT_CLASS_NAME))
        assertEquals("https://www.example.com",
            intent.getBundleExtra(FeatureHelper.EXTRA_FRAGMENT_ARGUMENTS)!!.getString("url"))
    }
}
