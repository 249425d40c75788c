/*
 * Checks how DeezerUtils sorts Deezer links. isRadioUrl accepts both /radio/<id> and /radio-<id>
 * paths, with or without a language segment, but rejects artist radios and playlists.
 * isRadioArtistUrl accepts only /artist/<id>/radio, with an optional language segment.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeezerUtilsTest {

    @Test
    fun radioAndArtistRadioLinksAreToldApartFromOtherDeezerLinks() {
        assertTrue(DeezerUtils.isRadioUrl("https://www.deezer.com/en/radio/30771"))
        assertTrue(DeezerUtils.isRadioUrl("http://www.deezer.com/radio-30771"))
        assertFalse(DeezerUtils.isRadioUrl("https://www.deezer.com/artist/27/radio"))
        assertFalse(DeezerUtils.isRadioUrl("https://www.deezer.com/playlist/908622995"))

        assertTrue(DeezerUtils.isRadioArtistUrl("https://www.deezer.com/fr/artist/27/radio"))
        assertFalse(DeezerUtils.isRadioArtistUrl("https://www.deezer.com/artist/27"))
        assertFalse(DeezerUtils.isRadioArtistUrl("https://www.deezer.com/en/radio/30771"))
    }
}
