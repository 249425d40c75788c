package com.allevan.android.goevent.goframework.audio;

/**
 * Audio values shared by the link recognizer and the audio player.
 */
public class GOAudioConstants {

    /**
     * The kind of audio a link points to. It travels as a Serializable fragment argument, so the
     * constant names must stay as they are. Deezer has three kinds: a live radio, an artist's
     * radio and a playlist.
     */
    public enum AudioType {
        AudioTypeDeezerLive,
        AudioTypeDeezerArtistLive,
        AudioTypeDeezerPlaylist,
        AudioTypeSoundcloud,
        AudioTypeSpotify,
        AudioTypeQobuz,
        AudioTypeAppleMusic,
        AudioTypeTidal,
        AudioTypeUnknown
    }
}
