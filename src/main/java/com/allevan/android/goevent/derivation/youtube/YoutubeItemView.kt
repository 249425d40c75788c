package com.allevan.android.goevent.derivation.youtube

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter

/**
 * The YouTube video of a detail view, to be tapped to play it.
 */
class YoutubeItemView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var videoId: String? = null
}

/**
 * Sets the video, or hides the view when there is none.
 */
@BindingAdapter("videoId")
fun setVideoId(view: YoutubeItemView, videoId: String?) {
    view.videoId = videoId
    view.visibility = if (videoId.isNullOrEmpty()) View.GONE else View.VISIBLE
}
