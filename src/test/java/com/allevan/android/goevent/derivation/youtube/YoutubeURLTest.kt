/*
 * Checks that YoutubeURL extracts an 11-character video id from watch, mobile, short-link and
 * embed URLs, with the v parameter anywhere in the query. It yields null for channels, playlists,
 * null input and ids of the wrong length, such as 8 or 12 characters.
 */
package com.allevan.android.goevent.derivation.youtube

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class YoutubeURLTest {

    @Test
    fun aSingleVideoHasItsIdOtherPagesNone() {
        assertEquals("dQw4w9WgXcQ", YoutubeURL("https://www.youtube.com/watch?v=dQw4w9WgXcQ").videoId)
        assertEquals("dQw4w9WgXcQ", YoutubeURL("https://m.youtube.com/watch?feature=share&v=dQw4w9WgXcQ&t=3").videoId)
        assertEquals("a-b_c1234XY", YoutubeURL("youtu.be/a-b_c1234XY").videoId)
        assertEquals("dQw4w9WgXcQ", YoutubeURL("https://www.youtube.com/embed/dQw4w9WgXcQ").videoId)

        assertNull(YoutubeURL("https://www.youtube.com/channel/UCabcdefghijk").videoId)
        assertNull(YoutubeURL("https://www.youtube.com/playlist?list=PL0123456789").videoId)
        assertNull(YoutubeURL("https://www.youtube.com/watch?v=tooShort").videoId)
        assertNull(YoutubeURL("https://www.youtube.com/watch?v=dQw4w9WgXcQQ").videoId)
        assertNull(YoutubeURL(null).videoId)
    }
}
