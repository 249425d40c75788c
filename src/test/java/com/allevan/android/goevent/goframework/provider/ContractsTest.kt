/*
 * Checks the item URIs built by the feed, multimedia and user-data contracts. A feed item takes id
 * 0, and a negative tweet id gives null. A marker gives null even for id 0. The photos-for-album
 * and favourite-action builders put a positive id into the path.
 */
package com.allevan.android.goevent.goframework.provider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContractsTest {

    @Test
    fun itemUrisAcceptIdZeroExceptForUserData() {
        assertEquals("content://com.goldenvoice.coachellafest.feed/rss/0", FeedContract.Rss.buildRssUri(0).toString())
        assertNull(FeedContract.Tweets.buildTweetUri(-1))
        assertEquals("content://com.goldenvoice.coachellafest.multimedia/albums/7/photos",
            MultimediaContract.Photos.buildPhotosForAlbumUri(7).toString())
        assertNull(UserDataContract.Markers.buildMarkerUri(0))
        assertEquals("content://com.goldenvoice.coachellafest.userdata/favorite_actions/8",
            UserDataContract.FavoriteActions.buildFavoritesUri(8).toString())
    }
}
