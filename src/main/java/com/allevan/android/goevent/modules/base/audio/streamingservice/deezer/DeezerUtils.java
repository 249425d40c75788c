package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import java.util.regex.Pattern;

/**
 * Tells Deezer radio links apart from the other Deezer links (playlists, albums, tracks).
 */
public class DeezerUtils {

    /**
     * A radio (a "flow" channel) by its numeric id, in path form ".../radio/123" or
     * ".../radio-123", e.g. "https://www.deezer.com/en/radio/30771" or "deezer.com/radio-30771".
     */
    private static Pattern radioPattern = Pattern.compile(".*deezer.*/radio[/-]\\d+.*");
    /**
     * The radio of an artist, ".../artist/{id}/radio", e.g. "https://www.deezer.com/artist/27/radio".
     */
    private static Pattern radioArtistPattern = Pattern.compile(".*deezer.*/artist/\\d+/radio.*");

    public static boolean isRadioUrl(String url) {
        return radioPattern.matcher(url).matches();
    }

    public static boolean isRadioArtistUrl(String url) {
        return radioArtistPattern.matcher(url).matches();
    }
}
