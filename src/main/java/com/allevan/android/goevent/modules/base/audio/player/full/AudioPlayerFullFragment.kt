/*
 * Builds the player screen from its arguments: onCreateView inflates the layout, reads the two
 * argument keys and fills the service and address texts, with serviceName turning the audio type
 * into a label. The arguments must be set before the view is created, since both the bundle and
 * the type are required.
 */
package com.allevan.android.goevent.modules.base.audio.player.full

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.audio.GOAudioConstants.AudioType

/**
 * Full-screen player for one audio link: it shows the link's service and address, taken from its
 * arguments AUDIO_TYPE and AUDIO_URL.
 */
class AudioPlayerFullFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.audio_player_full, container, false)
        val args = requireArguments()
        // A missing value, or one that is not an AudioType, fails this cast and throws, so callers
        // must put the type under this exact key.
        val audioType = args.getSerializable("com.allevan.android.goevent.args.AUDIO_TYPE") as AudioType
        view.findViewById<TextView>(R.id.audio_player_service)?.text = serviceName(audioType)
        view.findViewById<TextView>(R.id.audio_player_url)?.text = args.getString("com.allevan.android.goevent.args.AUDIO_URL")
        return view
    }

    /**
     * The three Deezer types share one label, and the unknown type gives an empty text.
     */
    private fun serviceName(audioType: AudioType): String = when (audioType) {
        AudioType.AudioTypeDeezerLive, AudioType.AudioTypeDeezerArtistLive, AudioType.AudioTypeDeezerPlaylist -> "Deezer"
        AudioType.AudioTypeSoundcloud -> "SoundCloud"
        AudioType.AudioTypeSpotify -> "Spotify"
        AudioType.AudioTypeQobuz -> "Qobuz"
        AudioType.AudioTypeAppleMusic -> "Apple Music"
        AudioType.AudioTypeTidal -> "Tidal"
        AudioType.AudioTypeUnknown -> ""
    }
}
