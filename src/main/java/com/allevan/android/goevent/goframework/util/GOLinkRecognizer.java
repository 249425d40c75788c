package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.derivation.youtube.YoutubeURL;
import com.allevan.android.goevent.goframework.GOBlurModalActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.manager.Partner;
import com.allevan.android.goevent.modules.base.audio.player.full.AudioPlayerFullFragment;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUtils;

import java.util.regex.Pattern;

/**
 * The compiled patterns are static and shared by every instance; only websiteSeen is per instance,
 * so each list of links that needs its own WEBSITE/OTHER_WEBSITE split needs its own recognizer or
 * a reset() call first.
 */
public class GOLinkRecognizer {


    /**
     * These are the plain substrings that getFastAudioLinkType looks for with String.contains,
     * which is a looser test than the regexes used by getLinkType.
     */
    public static final String SPOTIFY_LINK = "spotify";
    public static final String QOBUZ_LINK = "qobuz";
    public static final String APPLEMUSIC_LINK = "apple";
    public static final String TIDAL_LINK = "tidal";
    public static final String DEEZER_LINK = "deezer";
    public static final String SOUNDCLOUC_LINK = "soundcloud";

    private static Pattern twitterPattern = Pattern.compile(".*twitter.*");
    private static Pattern facebookPattern = Pattern.compile(".*facebook.*");
    private static Pattern instagramPattern = Pattern.compile(".*instagram.*");
    private static Pattern myspacePattern = Pattern.compile(".*myspace.*");
    private static Pattern dailymotionPattern = Pattern.compile(".*dailymotion.*");
    private static Pattern vimeoPattern = Pattern.compile(".*vimeo.*");
    /**
     * Matches both the long domain and the short youtu.be form.
     */
    private static Pattern youtubePattern = Pattern.compile(".*(youtube|youtu\\.be).*");
    private static Pattern soundcloudPattern = Pattern.compile(".*soundcloud.*");
    private static Pattern deezerPattern = Pattern.compile(".*deezer.*");
    private static Pattern spotifyUrlPattern = Pattern.compile("(spotify:(track|artist|album|(user:.+:)?playlist):.+)|(.*spotify\\.com/(track|artist|album|(user/.+/)?playlist)/.+)");
    /**
     * This broad pattern catches any text that mentions spotify, so getLinkType can then reject
     * the forms that spotifyUrlPattern does not accept.
     */
    private static Pattern spotifyPattern = Pattern.compile("(spotify:.+)|(.*spotify.*)");
    private static Pattern qobuzPattern = Pattern.compile(".*qobuz.*");
    private static Pattern artePattern = Pattern.compile(".*arte\\.tv.*");
    private static Pattern fnacSpectaclesPattern = Pattern.compile(".*(fnacspectacles\\.com|/manifestation/).*");
    /**
     * Allows an optional leading plus, then any mix of digits, dots, hyphens and whitespace; it
     * also matches the empty string, which getLinkType rules out earlier.
     */
    private static Pattern phonePattern = Pattern.compile("\\+?[\\d\\.\\-\\s]*");
    /**
     * The top-level domain part must be 2 to 4 letters long.
     */
    private static Pattern emailPattern = Pattern.compile("[A-Z0-9a-z\\._%\\+\\-]+@[A-Za-z0-9\\.\\-]+\\.[A-Za-z]{2,4}");
    /**
     * The dots here are not escaped, so each one matches any character.
     */
    private static Pattern appleMusicPattern = Pattern.compile(".*music.apple.com.*");
    private static Pattern tidalPattern = Pattern.compile(".*tidal.*");
    private static Pattern bandcampPattern = Pattern.compile(".*bandcamp.*");
    private static Pattern bandpagePattern = Pattern.compile(".*bandpage.*");
    private static Pattern beatportPattern = Pattern.compile(".*beatport.*");
    private static Pattern cultureboxPattern = Pattern.compile(".*culturebox.francetvinfo.fr.*");
    private static Pattern lastfmPattern = Pattern.compile(".*last.fm.*");
    private static Pattern mixcloudPattern = Pattern.compile(".*mixcloud.*");
    private static Pattern musicbrainzPattern = Pattern.compile(".*musicbrainz.*");
    private static Pattern napsterPattern = Pattern.compile(".*napster.*");
    private static Pattern openauraPattern = Pattern.compile(".*openaura.*");
    private static Pattern pandoraPattern = Pattern.compile(".*pandora.*");
    private static Pattern redBullMusicAcademyPattern = Pattern.compile(".*redbullmusicacademy.*");
    private static Pattern residentAdvisorPattern = Pattern.compile(".*residentadvisor.*");
    private static Pattern vevoPattern = Pattern.compile(".*vevo.*");
    private static Pattern wikipediaPattern = Pattern.compile(".*wikipedia.*");
    private static Pattern snapchatPattern = Pattern.compile(".*snapchat.*");
    private static Pattern linkedinPattern = Pattern.compile(".*linkedin.*");
    private static Pattern wazePattern = Pattern.compile(".*waze.*");

    /**
     * Becomes true once getLinkType has returned WEBSITE, and stays true until reset().
     */
    private boolean websiteSeen;

    /**
     * The order of the checks decides the result when a link mentions more than one service; for
     * example, a URL that contains both "deezer" and "spotify" is reported as DEEZER, because the
     * Deezer test runs first.
     */
    public LinkType getLinkType(CharSequence url) {
        // Null and empty input both return UNKNOWN here, before any pattern sees them, and they do
        // not change websiteSeen.
        if (TextUtils.isEmpty(url)) {
            return LinkType.UNKNOWN;
        }

        else if (youtubePattern.matcher(url).matches()) {
            String vid = url.toString();
            if (vid != null && vid.contains("|")) {
                String[] splitStr = vid.split("\\|");
                if (splitStr.length >= 2)
                    vid = splitStr[1];
            }
            // Only a URL from which YoutubeURL can pull a video id counts as a video; channel
            // pages and other YouTube links fall to YOUTUBE_OTHER.
            if (new YoutubeURL(vid).getVideoId() != null) {
                return LinkType.YOUTUBE_VIDEO;
            }
            return LinkType.YOUTUBE_OTHER;
        }

        else if (vimeoPattern.matcher(url).matches()) {
            return LinkType.VIMEO;
        }

        else if (dailymotionPattern.matcher(url).matches()) {
            return LinkType.DAILYMOTION;
        }

        else if (twitterPattern.matcher(url).matches()) {
            return LinkType.TWITTER;
        }

        else if (facebookPattern.matcher(url).matches()) {
            return LinkType.FACEBOOK;
        }

        else if (instagramPattern.matcher(url).matches()) {
            return LinkType.INSTAGRAM;
        }

        else if (snapchatPattern.matcher(url).matches()) {
            return LinkType.SNAPCHAT;
        }

        else if (linkedinPattern.matcher(url).matches()) {
            return LinkType.LINKEDIN;
        }

        else if (wazePattern.matcher(url).matches()) {
            return LinkType.WAZE;
        }

        else if (myspacePattern.matcher(url).matches()) {
            return LinkType.MY_SPACE;
        }

        else if (soundcloudPattern.matcher(url).matches()) {
            return LinkType.SOUNDCLOUD;
        }

        else if (deezerPattern.matcher(url).matches()) {
            return LinkType.DEEZER;
        }

        else if (spotifyPattern.matcher(url).matches()) {
            // Spotify text that is not a track, artist, album or playlist link returns UNKNOWN
            // instead of falling through, so it never uses up the single WEBSITE slot.
            if (spotifyUrlPattern.matcher(url).matches()) {
                return LinkType.SPOTIFY;
            }
            return LinkType.UNKNOWN;
        }

        else if (qobuzPattern.matcher(url).matches()) {
            return LinkType.QOBUZ;
        }

        else if (artePattern.matcher(url).matches()) {
            return LinkType.ARTE_LIVE_WEB;
        }

        else if (phonePattern.matcher(url).matches()) {
            // The phone check runs only after every named service has been ruled out, so a
            // digits-and-separators string such as "+33 1 23 45" becomes TEL.
            return LinkType.TEL;
        }

        else if (emailPattern.matcher(url).matches()) {
            // The email check comes after the phone check, and neither check can match text
            // containing letters and digits mixed like an address, so their order only matters for
            // edge input.
            return LinkType.MAIL;
        }

        else if (appleMusicPattern.matcher(url).matches()) {
            return LinkType.APPLEMUSIC;
        }

        else if (tidalPattern.matcher(url).matches()) {
            return LinkType.TIDAL;
        }

        else if (bandcampPattern.matcher(url).matches()) {
            return LinkType.BANDCAMP;
        }

        else if (bandpagePattern.matcher(url).matches()) {
            return LinkType.BANDPAGE;
        }

        else if (beatportPattern.matcher(url).matches()) {
            return LinkType.BEATPORT;
        }

        else if (cultureboxPattern.matcher(url).matches()) {
            return LinkType.CULTUREBOX;
        }

        else if (lastfmPattern.matcher(url).matches()) {
            return LinkType.LASTFM;
        }

        else if (mixcloudPattern.matcher(url).matches()) {
            return LinkType.MIXCLOUD;
        }

        else if (musicbrainzPattern.matcher(url).matches()) {
            return LinkType.MUSICBRAINZ;
        }

        else if (napsterPattern.matcher(url).matches()) {
            return LinkType.NAPSTER;
        }

        else if (openauraPattern.matcher(url).matches()) {
            return LinkType.OPENAURA;
        }

        else if (pandoraPattern.matcher(url).matches()) {
            return LinkType.PANDORA;
        }

        else if (redBullMusicAcademyPattern.matcher(url).matches()) {
            return LinkType.REDBULLMUSICACADEMY;
        }

        else if (residentAdvisorPattern.matcher(url).matches()) {
            return LinkType.RESIDENTADVISOR;
        }

        else if (vevoPattern.matcher(url).matches()) {
            return LinkType.VEVO;
        }

        else if (wikipediaPattern.matcher(url).matches()) {
            return LinkType.WIKIPEDIA;
        }

        else if (!websiteSeen) {
            // Only the first unmatched link since construction or the last reset() becomes
            // WEBSITE; every later one becomes OTHER_WEBSITE.
            websiteSeen = true;
            return LinkType.WEBSITE;
        }

        return LinkType.OTHER_WEBSITE;
    }

    /**
     * The type must not be null, because a switch on a null enum throws NullPointerException; a
     * null or empty link is returned unchanged before the switch runs.
     */
    public static String sanitizeLink(LinkType type, String link) {
        if (TextUtils.isEmpty(link))
            return link;

        switch (type) {
            case MAIL:
                return link;
            case TEL:
                // Trims the outer whitespace, removes dots and hyphens, and adds the tel: scheme;
                // for example, " 01.23-45 67 " becomes "tel:0123456 67", because inner spaces are
                // kept.
                return "tel:" + link.trim().replaceAll("\\.", "").replaceAll("-", "");
            case SPOTIFY:
                return link;
            default:
        }

        if (!link.matches("^.*://.*"))
            link = "http://" + link;

        return link;
    }

    /**
     * Starts a new list of links, so the next unmatched link is classified as WEBSITE again.
     */
    public void reset() {
        websiteSeen = false;
    }

    /**
     * Uses the substring-based getFastAudioLinkType, not getLinkType, so it leaves websiteSeen
     * untouched and needs no instance.
     */
    public static GOAudioConstants.AudioType getAudioTypeFromLink(String url) {

        GOLinkRecognizer.LinkType linkType = getFastAudioLinkType(url);

        if (linkType == LinkType.DEEZER)
        {
            // Deezer links are split in the same order as getDeezerIntent: radio first, then
            // artist radio, and anything else counts as a playlist.
            if (DeezerUtils.isRadioUrl(url))
                return GOAudioConstants.AudioType.AudioTypeDeezerLive;
            else if (DeezerUtils.isRadioArtistUrl(url))
                return GOAudioConstants.AudioType.AudioTypeDeezerArtistLive;
            else
                return GOAudioConstants.AudioType.AudioTypeDeezerPlaylist;
        }
        else if (linkType == LinkType.SOUNDCLOUD)
            return GOAudioConstants.AudioType.AudioTypeSoundcloud;
        else if (linkType == LinkType.SPOTIFY)
            return GOAudioConstants.AudioType.AudioTypeSpotify;
        else if (linkType == LinkType.QOBUZ)
            return GOAudioConstants.AudioType.AudioTypeQobuz;
        else if (linkType == LinkType.APPLEMUSIC)
            return GOAudioConstants.AudioType.AudioTypeAppleMusic;
        else if (linkType == LinkType.TIDAL)
            return GOAudioConstants.AudioType.AudioTypeTidal;
        else
            return GOAudioConstants.AudioType.AudioTypeUnknown;
    }

    /**
     * Uses plain substring tests in a fixed order with no URL validation; for example, any link
     * containing "apple" is reported as APPLEMUSIC, and one containing both "deezer" and "tidal"
     * is reported as DEEZER.
     */
    public static LinkType getFastAudioLinkType(String link)
    {
        if (TextUtils.isEmpty(link))
            return LinkType.UNKNOWN;

        // The Deezer and SoundCloud checks run only when their app ID or client ID string is
        // non-empty; otherwise those links move on to the later checks.
        if (!TextUtils.isEmpty("YOUR_DEEZER_APP_ID"))
        {
            if (link.contains(DEEZER_LINK))
                return LinkType.DEEZER;
        }
        if (!TextUtils.isEmpty("YOUR_SOUNDCLOUD_CLIENT_ID"))
        {
            if (link.contains(SOUNDCLOUC_LINK))
                return LinkType.SOUNDCLOUD;
        }
        // Unlike getLinkType, this check accepts any text containing "spotify", not only track,
        // artist, album or playlist links.
        if (link.contains(SPOTIFY_LINK))
            return LinkType.SPOTIFY;
        if (link.contains(QOBUZ_LINK))
            return LinkType.QOBUZ;
        if (link.contains(APPLEMUSIC_LINK))
            return LinkType.APPLEMUSIC;
        if (link.contains(TIDAL_LINK))
            return LinkType.TIDAL;
        else
            return LinkType.UNKNOWN;
    }

    /**
     * Only builds the intent and does not start it. It returns null for a null or empty URL, and
     * otherwise always returns an intent, falling back to a plain view intent for any type without
     * a branch of its own.
     */
    @Nullable
    public static Intent getLinkIntent(@NonNull Context context, LinkType linkType, String url) {

        if (TextUtils.isEmpty(url))
            return null;

        Intent intent = null;
        // SoundCloud gets the player only when the client ID string is non-empty; otherwise a
        // SOUNDCLOUD link reaches the final ACTION_VIEW branch. The streaming branches each build
        // the same Bundle: PLAYING false, the audio type, the URL and NO_ANALYTICS true.
        if (linkType == LinkType.SOUNDCLOUD && !TextUtils.isEmpty("YOUR_SOUNDCLOUD_CLIENT_ID")) {

            Bundle args = new Bundle();
            args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
            args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeSoundcloud);
            args.putString("com.allevan.android.goevent.args.AUDIO_URL", url);
            args.putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true);
            intent = FeatureHelper.createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, args);
            // The blur flag is set as an extra on the intent itself, not inside the fragment
            // argument Bundle.
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
        } else if (linkType == LinkType.APPLEMUSIC) {
            Bundle args = new Bundle();
            args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
            args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeAppleMusic);
            args.putString("com.allevan.android.goevent.args.AUDIO_URL", url);
            args.putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true);
            intent = FeatureHelper.createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, args);
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
        } else if (linkType == LinkType.TIDAL) {
            Bundle args = new Bundle();
            args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
            args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeTidal);
            args.putString("com.allevan.android.goevent.args.AUDIO_URL", url);
            args.putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true);
            intent = FeatureHelper.createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, args);
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
        } else {

            // Deezer, like SoundCloud, depends on its app ID string being non-empty; when that
            // test fails, the link ends up in the generic ACTION_VIEW branch.
            if (linkType == LinkType.DEEZER && !TextUtils.isEmpty("YOUR_DEEZER_APP_ID")) {
                intent = getDeezerIntent(context, url);
            } else if (linkType == LinkType.SPOTIFY) {

                Bundle args = new Bundle();
                args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
                args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeSpotify);
                args.putString("com.allevan.android.goevent.args.AUDIO_URL", url);
                args.putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true);

                intent = FeatureHelper.createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, args);
                intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
            }
            else if (linkType == LinkType.QOBUZ) {
                Bundle args = new Bundle();
                args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
                args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeQobuz);
                args.putString("com.allevan.android.goevent.args.AUDIO_URL", url);
                args.putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true);

                intent = FeatureHelper.createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, args);
                intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
            } else if (linkType == LinkType.MAIL) {
                // The URL is passed unchanged as the only recipient address, which matches
                // sanitizeLink leaving MAIL links untouched.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
            } else if (linkType == LinkType.TEL) {
                // Uri.parse receives the URL as given, so a dial intent carries a tel: number only
                // if the caller passes the form that sanitizeLink produces.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            } else {
                // Every other type, including WEBSITE, OTHER_WEBSITE, YouTube and UNKNOWN, opens
                // with a view intent; a link without a scheme gives a relative Uri unless it went
                // through sanitizeLink first.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        }
        return intent;
    }

    /**
     * Values returned by getLinkType and getFastAudioLinkType and taken by sanitizeLink and
     * getLinkIntent.
     */
    public enum LinkType {
        UNKNOWN, TWITTER, FACEBOOK, INSTAGRAM, MY_SPACE, DAILYMOTION, VIMEO, YOUTUBE_VIDEO, YOUTUBE_OTHER, WEBSITE, OTHER_WEBSITE, SOUNDCLOUD, DEEZER, SPOTIFY, QOBUZ, ARTE_LIVE_WEB, TEL, MAIL, BANDCAMP, BANDPAGE, BEATPORT, CULTUREBOX, LASTFM, MIXCLOUD, MUSICBRAINZ, NAPSTER, OPENAURA, PANDORA, REDBULLMUSICACADEMY, RESIDENTADVISOR, TIDAL, VEVO, WIKIPEDIA, RDIO, APPLEMUSIC, SNAPCHAT, LINKEDIN, WAZE
    }

    /**
     * Playback routes chosen by getStreamingServiceType. The Partner variants are picked when
     * Partner reports that service, and Direct covers every audio type that is not a streaming
     * service.
     */
    public enum StreamingServiceType {
        Direct, Spotify, SpotifyPartner, Deezer, DeezerPartner, Soundcloud, Qobuz, AppleMusic, Tidal
    }

    /**
     * The audio type must not be null, because a switch on a null enum throws
     * NullPointerException; AudioTypeUnknown and any type without its own case map to Direct.
     */
    public static StreamingServiceType getStreamingServiceType(GOAudioConstants.AudioType audioType) {
        switch (audioType) {
            case AudioTypeSpotify:
                return Partner.isSpotify() ? StreamingServiceType.SpotifyPartner : StreamingServiceType.Spotify;
            case AudioTypeQobuz:
                return StreamingServiceType.Qobuz;
            case AudioTypeSoundcloud:
                return StreamingServiceType.Soundcloud;
            case AudioTypeDeezerArtistLive:
            case AudioTypeDeezerLive:
            case AudioTypeDeezerPlaylist:
                // All three Deezer audio types (playlist, radio and artist radio) map to the same
                // Deezer service type.
                return Partner.isDeezer() ? StreamingServiceType.DeezerPartner : StreamingServiceType.Deezer;
            case AudioTypeAppleMusic:
                return StreamingServiceType.AppleMusic;
            case AudioTypeTidal:
                return StreamingServiceType.Tidal;
            default:
                return StreamingServiceType.Direct;
        }
    }

    /**
     * Also matches URLs on other domains whose path contains "/manifestation/".
     */
    public static boolean isFnacSpectaclesUrl(CharSequence url) {
        return fnacSpectaclesPattern.matcher(url).matches();
    }

    /**
     * Builds the same modal audio player intent as the other streaming branches, with the Deezer
     * sub-type picked by DeezerUtils; unlike getLinkIntent, it does not check for an empty URL.
     */
    public static Intent getDeezerIntent(Context context, String deezerUrl) {
        Intent intent;
        Bundle args = new Bundle();
        args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);

        if (DeezerUtils.isRadioUrl(deezerUrl))
            args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeDeezerLive);
        else if (DeezerUtils.isRadioArtistUrl(deezerUrl))
            args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeDeezerArtistLive);
        else
            args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeDeezerPlaylist);

        args.putString("com.allevan.android.goevent.args.AUDIO_URL", deezerUrl);
        args.putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true);
        intent = FeatureHelper.createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, args);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
        return intent;
    }
}
