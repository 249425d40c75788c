package com.allevan.android.goevent.derivation.youtube

/**
 * A YouTube link. It has a video id only when it points to one video: "youtube.com/watch?v=ID"
 * (v may follow other parameters), "youtu.be/ID", "youtube.com/embed/ID" or "youtube.com/v/ID".
 * Channel, playlist and other YouTube pages have none.
 */
class YoutubeURL(url: String?) {

    /**
     * The 11-character id (letters, digits, '-' and '_'), or null.
     */
    val videoId: String? = url?.let { videoIdPattern.find(it)?.groupValues?.get(1) }

    companion object {
        private val videoIdPattern =
            Regex("(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|watch\\?(?:[^#]*&)?v=))([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])")
    }
}
