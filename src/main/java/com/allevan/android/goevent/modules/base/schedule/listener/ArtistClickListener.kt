/*
 * Actions of an artist's detail view; the artist or video id passed in may be null, so
 * implementers must check.
 */
package com.allevan.android.goevent.modules.base.schedule.listener

import android.content.Context
import com.allevan.android.goevent.goframework.model.Artist

/**
 * The actions of an artist's detail view.
 */
interface ArtistClickListener {
    fun onArtistFavoriteToggle(context: Context, artist: Artist?)
    fun onYoutubeVideoClick(context: Context, videoId: String?)
    fun onArtistShare(context: Context, artist: Artist?)
}
