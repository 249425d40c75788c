/*
 * Exercises GOLinkRecognizer from a raw string to a launched screen. getLinkType matches a link
 * against its patterns in order, sanitizeLink normalises a link, and getLinkIntent turns a type
 * and link into an Intent. The audio helpers map a link to an AudioType and that type to a
 * streaming service. One test follows the audio intent into a real GOBlurModalActivity to check
 * the player fragment it shows. The type given for a second website depends on earlier calls on
 * the same recognizer until reset() is called.
 */
package com.allevan.android.goevent.goframework.util

import android.content.Intent
import android.text.SpannableString
import android.widget.TextView
import com.allevan.android.goevent.R
import com.allevan.android.goevent.derivation.FeatureHelper
import com.allevan.android.goevent.goframework.GOBlurModalActivity
import com.allevan.android.goevent.goframework.audio.GOAudioConstants.AudioType
import com.allevan.android.goevent.goframework.manager.Partner
import com.allevan.android.goevent.goframework.util.GOLinkRecognizer.LinkType
import com.allevan.android.goevent.goframework.util.GOLinkRecognizer.StreamingServiceType
import com.allevan.android.goevent.modules.base.audio.player.full.AudioPlayerFullFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GOLinkRecognizerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun audioLinkOpensTheBlurModalWithThePlayer() {
        val url = "https://soundcloud.com/artist/track"
        val type = GOLinkRecognizer().getLinkType(url)
        assertEquals(LinkType.SOUNDCLOUD, type)
        // The type returned above is passed on unchanged, so the intent is built for the
        // SOUNDCLOUD case and must target GOBlurModalActivity by class name.
        val intent = GOLinkRecognizer.getLinkIntent(app, type, url)!!
        assertEquals(GOBlurModalActivity::class.java.name, intent.component!!.className)

        // setup() runs create, start and resume, so the modal has placed its fragment in
        // android.R.id.content by the time get() returns.
        val activity = Robolectric.buildActivity(GOBlurModalActivity::class.java, intent).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as AudioPlayerFullFragment
        // The default true makes the assertion fail if the PLAYING argument is missing, so the
        // test proves the player is set to not start playing.
        assertFalse(fragment.requireArguments().getBoolean("com.allevan.android.goevent.args.PLAYING", true))
        assertEquals("SoundCloud", fragment.requireView().findViewById<TextView>(R.id.audio_player_service).text.toString())
        assertEquals(url, fragment.requireView().findViewById<TextView>(R.id.audio_player_url).text.toString())
    }

    @Test
    fun firstMatchingPatternWinsAndUnknownLinksAreWebsites() {
        val recognizer = GOLinkRecognizer()
        // An empty string matches no pattern and stays UNKNOWN instead of being taken as a
        // website.
        assertEquals(LinkType.UNKNOWN, recognizer.getLinkType(""))
        // The extra query text does not change the outcome: the video pattern decides, as the test
        // name says the first matching pattern wins.
        assertEquals(LinkType.YOUTUBE_VIDEO, recognizer.getLinkType("https://www.youtube.com/watch?v=dQw4w9WgXcQ&facebook"))
        assertEquals(LinkType.YOUTUBE_OTHER, recognizer.getLinkType("https://www.youtube.com/channel/abc"))
        // A link read from styled text, as a TextView holds it.
        assertEquals(LinkType.YOUTUBE_VIDEO, recognizer.getLinkType(SpannableString("https://www.youtube.com/watch?v=dQw4w9WgXcQ")))
        // The spotify: URI scheme is recognised, but an open.spotify.com show link is not, and it
        // ends as UNKNOWN rather than as a website.
        assertEquals(LinkType.SPOTIFY, recognizer.getLinkType("spotify:album:4aawyAB9vmqN3uQ7FjRGTy"))
        assertEquals(LinkType.UNKNOWN, recognizer.getLinkType("https://open.spotify.com/show/x"))
        // A leading plus with digits separated by spaces, dots and dashes counts as a phone
        // number.
        assertEquals(LinkType.TEL, recognizer.getLinkType("+33 1.23-45"))
        assertEquals(LinkType.MAIL, recognizer.getLinkType("info@example.com"))
        assertEquals(LinkType.WEBSITE, recognizer.getLinkType("www.example.com"))
        // A second, different domain is classified as OTHER_WEBSITE. After reset() the same link
        // is WEBSITE again, so the recognizer's earlier results are cleared.
        assertEquals(LinkType.OTHER_WEBSITE, recognizer.getLinkType("www.example.org"))
        recognizer.reset()
        assertEquals(LinkType.WEBSITE, recognizer.getLinkType("www.example.org"))
    }

    @Test
    fun otherLinksGiveMailDialAndViewIntents() {
        // A mail link becomes ACTION_SEND with the address as the only element of EXTRA_EMAIL, not
        // as intent data.
        val mail = GOLinkRecognizer.getLinkIntent(app, LinkType.MAIL, "info@example.com")!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("info@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // sanitizeLink trims the outer spaces and drops dots and dashes but keeps the plus and
        // inner spaces. For example, " +33 1.23-45 " becomes "+33 12345", and the dial data is
        // "tel:+33 12345".
        val tel = GOLinkRecognizer.getLinkIntent(app, LinkType.TEL, GOLinkRecognizer.sanitizeLink(LinkType.TEL, " +33 1.23-45 "))!!
        assertEquals(Intent.ACTION_DIAL, tel.action)
        assertEquals("tel:+33 12345", tel.data.toString())
        val site = GOLinkRecognizer.getLinkIntent(app, LinkType.WEBSITE, GOLinkRecognizer.sanitizeLink(LinkType.WEBSITE, "www.example.com"))!!
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("http://www.example.com", site.data.toString())
        // An empty link yields no intent at all, so callers of getLinkIntent have to handle null.
        assertNull(GOLinkRecognizer.getLinkIntent(app, LinkType.WEBSITE, ""))
    }

    @Test
    fun audioTypesAndTheirStreamingServices() {
        // Deezer links get one of three audio types from their path: /radio/<id> is a live radio,
        // /artist/<id>/radio is an artist radio, and /playlist/<id> is a playlist. A link from
        // another host is AudioTypeUnknown.
        assertEquals(AudioType.AudioTypeDeezerLive, GOLinkRecognizer.getAudioTypeFromLink("https://www.deezer.com/en/radio/30771"))
        assertEquals(AudioType.AudioTypeDeezerArtistLive, GOLinkRecognizer.getAudioTypeFromLink("https://www.deezer.com/artist/27/radio"))
        assertEquals(AudioType.AudioTypeDeezerPlaylist, GOLinkRecognizer.getAudioTypeFromLink("https://www.deezer.com/playlist/9"))
        assertEquals(AudioType.AudioTypeAppleMusic, GOLinkRecognizer.getAudioTypeFromLink("https://music.apple.com/album/1"))
        assertEquals(AudioType.AudioTypeUnknown, GOLinkRecognizer.getAudioTypeFromLink("https://www.example.com"))

        // The same Deezer type maps to Deezer or to DeezerPartner depending on the Partner system
        // property at the time of the call. The finally block clears it so the rest runs as a
        // plain build.
        assertEquals(StreamingServiceType.Deezer, GOLinkRecognizer.getStreamingServiceType(AudioType.AudioTypeDeezerLive))
        System.setProperty(Partner.PROPERTY, "deezer")
        try {
            assertEquals(StreamingServiceType.DeezerPartner, GOLinkRecognizer.getStreamingServiceType(AudioType.AudioTypeDeezerLive))
            // Under the partner build, only Deezer types change service, and Spotify audio stays
            // Spotify.
            assertEquals(StreamingServiceType.Spotify, GOLinkRecognizer.getStreamingServiceType(AudioType.AudioTypeSpotify))
        } finally {
            System.clearProperty(Partner.PROPERTY)
        }
        // Audio of unknown type falls back to Direct playback.
        assertEquals(StreamingServiceType.Direct, GOLinkRecognizer.getStreamingServiceType(AudioType.AudioTypeUnknown))

        // For a DEEZER link the intent carries fragment arguments under
        // FeatureHelper.EXTRA_FRAGMENT_ARGUMENTS, holding the AudioType taken from the URL as a
        // serializable.
        val deezer = GOLinkRecognizer.getLinkIntent(app, LinkType.DEEZER, "https://www.deezer.com/artist/27/radio")!!
        assertEquals(AudioType.AudioTypeDeezerArtistLive, deezer.getBundleExtra(FeatureHelper.EXTRA_FRAGMENT_ARGUMENTS)!!
            .getSerializable("com.allevan.android.goevent.args.AUDIO_TYPE"))
    }
}
