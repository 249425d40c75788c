/*
 * Launches GOBlurModalActivity with an intent that names AudioPlayerFullFragment and its argument
 * Bundle. It then checks that the activity hosts that fragment in android.R.id.content showing the
 * service name and the link. It also checks that the window blurs what lies behind it.
 */
package com.allevan.android.goevent.goframework

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.audio.GOAudioConstants
import com.allevan.android.goevent.modules.base.audio.player.full.AudioPlayerFullFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GOBlurModalActivityTest {

    @Test
    fun showsTheAudioPlayerForTheLinkInItsArgs() {
        val url = "https://open.spotify.com/album/4aawyAB9vmqN3uQ7FjRGTy"
        // The arguments GOLinkRecognizer gives an audio link.
        val args = Bundle().apply {
            putBoolean("com.allevan.android.goevent.args.PLAYING", false)
            putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeSpotify)
            putString("com.allevan.android.goevent.args.AUDIO_URL", url)
            putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true)
        }
        // The extra keys are written as literal strings, so changing a key's value in the app
        // makes this test fail.
        val intent = Intent(RuntimeEnvironment.getApplication(), GOBlurModalActivity::class.java)
            .putExtra("com.allevan.android.goevent.derivation.extra.FRAGMENT_CLASS_NAME", AudioPlayerFullFragment::class.java.name)
            .putExtra("com.allevan.android.goevent.derivation.extra.FRAGMENT_ARGUMENTS", args)
            .putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true)

        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists by the time it is read.
        val activity = Robolectric.buildActivity(GOBlurModalActivity::class.java, intent).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as AudioPlayerFullFragment
        val view = fragment.requireView()
        assertEquals("Spotify", view.findViewById<TextView>(R.id.audio_player_service).text.toString())
        assertEquals(url, view.findViewById<TextView>(R.id.audio_player_url).text.toString())
        val attributes = activity.window.attributes
        // The blur extra must leave both FLAG_BLUR_BEHIND set and a positive blurBehindRadius on
        // the window attributes.
        assertTrue(attributes.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND != 0)
        assertTrue(attributes.blurBehindRadius > 0)
    }
}
