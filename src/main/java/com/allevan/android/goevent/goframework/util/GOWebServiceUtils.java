/*
 * Builds remote endpoint URLs and local file-name patterns as static strings. Each host root is
 * chosen once at class initialisation between a production host and a preprod host by
 * Build.isServerProductionMode(). Service paths are concatenated onto those roots, and most
 * results are templates whose %d and %s slots callers fill with String.format in the order given
 * by the trailing comments.
 */
package com.allevan.android.goevent.goframework.util;

public class GOWebServiceUtils {

    /**
     * Evaluated once when the class loads, so later mode changes affect neither this value nor
     * anything derived from it. Derived fields must stay below their root, because Java rejects a
     * forward reference in a static initialiser.
     */
    private static final String s3Root = Build.isServerProductionMode() ?
            "https://content-storage.example/" : "https://preprod-content-storage.example/";
    private static final String eventRoot = s3Root + "festival/2020/";
    public static final String OTA_HOST = eventRoot + "YOUR_APP_ID/latest/";
    public static final String OTA_PATH_FILE_VERSION = OTA_HOST + "version";
    public static final String OTA_PATH_FILE_SCHEDULE_ZIP = OTA_HOST + "schedule.zip";
    /**
     * For example, String.format(OTA_PATH_FILE_DATA_ZIP_FORMAT, 12) ends in "latest/data-v12.zip".
     */
    public static final String OTA_PATH_FILE_DATA_ZIP_FORMAT = OTA_HOST + "data-v%d.zip"; // OTA version
    public static final String OTA_FILE_SCHEDULE_SQLIT_FORMAT = "schedule_%d.sqlite";
    /**
     * This is a regex, not a format: the Java literal yields \d+, which matches names produced by
     * the format above for any number of digits, such as "schedule_12.sqlite".
     */
    public static final String OTA_FILE_SCHEDULE_SQLITE = "schedule_\\d+.sqlite";

    /**
     * Teaser content sits directly under the event root with no extra path segment.
     */
    public static final String TEASER_HOST = eventRoot;
    public static final String MAP_HOST = eventRoot + "maps/";
    public static final String MAP_PATH_FILE_DATA_ZIP_FORMAT = MAP_HOST + "map-%d.zip"; // Map Id

    /*
    PUSH NOTIFICATION
     */
    public static final String PUSH_BASE_ROOT = Build.isServerProductionMode() ?
            "https://api2.eventservice.example/" : "https://preprod-api2.eventservice.example/";
    /**
     * The push endpoints are complete URLs with no format slots.
     */
    public static final String PUSH_API_BASE_PATH = PUSH_BASE_ROOT + "alerts/android/";
    public static final String PUSH_API_REGISTER_PATH = PUSH_API_BASE_PATH + "register.php";
    public static final String PUSH_API_UNREGISTER_PATH = PUSH_API_BASE_PATH + "unregister.php";

    /*
    PICTURES
     */
    public static final int PICTURE_TITLE_MAX_LENGTH = 200;
    /**
     * Length limits kept beside the picture paths; nothing in this class applies them.
     */
    public static final int PICTURE_AUTHOR_MAX_LENGTH = 50;
    private static final String apiRoot = Build.isServerProductionMode() ?
            "https://api1.eventservice.example/" : "https://preprod-api1.eventservice.example/";
    private static final String photosRoot = apiRoot + "photos/festival-2020/";
    /**
     * Lang fills a %d slot, so it must be an integer, and the signature becomes the last path
     * segment.
     */
    public static final String PICTURE_PATH_GET_ALBUMS = photosRoot + "list/lang-%d/%s/"; // Lang, signature
    /**
     * Arguments go in the order album key, lang, signature; passing a String into the %d slot
     * throws IllegalFormatConversionException.
     */
    public static final String PICTURE_PATH_GET_ALBUM_PICTURES = photosRoot + "album-%s/pictures/list/lang-%d/%s/"; // Album key, Lang, signature
    public static final String PICTURE_PATH_POST_ALBUM_PICTURE = photosRoot + "album-%s/pictures/add/%s/"; // Album key, signature

    /*
    VIDEOS
     */
    private static final String videosRoot = apiRoot + "videos/festival-2020/";
    /**
     * Follows the same lang and signature pattern as the album list.
     */
    public static final String VIDEOS_PATH_GET_VIDEOS = videosRoot + "list/lang-%d/%s/"; // Lang, signature

    /*
    NEWSLETTER
     */
    private static final String newslettersRoot = apiRoot + "newsletters/festival-2020/";
    public static final String NEWSLETTER_PATH_ADD_EMAIL = newslettersRoot + "add/%s/"; // signature

    /*
    NEWS
     */
    public static final String NEWS_BASE = apiRoot
            + "news/festival-2020/rss/lang-%d/%s/";

    /*
    FORMS
     */
    public static final String FORM_URL =
            apiRoot + "forms/%s/form-0/lang-%d/%s/"; // Applet name, lang, signature.

    /*
    TWITTER
     */
    private static final String twitterRoot = apiRoot + "twitter/festival-2020/list/";
    /**
     * The result count is fixed at 30 in the path, so only the user id and the signature vary.
     */
    public static final String TWITTER_USER_TIMELINE = twitterRoot + "userId-%s/limit-30/%s/"; // User id, signature
    public static final String TWITTER_SEARCH = twitterRoot + "search-%s/limit-30/%s/"; // keywords, signature

    /*
    ACCOUNT
     */
    private static final String accountRoot = Build.isServerProductionMode() ?
            "https://api3.eventservice.example/" : "https://preprod-api3.eventservice.example/";
    /**
     * This root has no trailing slash, so each account path below begins with "/".
     */
    private static final String accountEndpointRoot = accountRoot + "account/festival-2020";
    public static final String GC_ACCOUNT_LOGIN_BASE = accountEndpointRoot + "/user/";
    /**
     * Takes a single %s user id, so any user id type formats without error.
     */
    public static final String GC_ACCOUNT_FAVORITES_LIST = accountEndpointRoot + "/user-%s/favorites/list/"; // UserId
    public static final String GC_ACCOUNT_FAVORITES_UPDATE = accountEndpointRoot + "/user-%s/favorites/update/"; // UserId
    public static final String GC_ACCOUNT_FRIENDS_FAVORITES = accountEndpointRoot + "/user-%s/favorites/friends/"; // UserId

    /* MUSIC RECOMMENDER */
    public static final String MR_BASE_URL = accountRoot + "musicrecommender/festival-2020";
    /**
     * The user id fills a %d slot here, unlike the account paths, so it must be an integral value.
     */
    public static final String MR_FB_LIKES = MR_BASE_URL + "/user-%d/likes/"; // userId
    public static final String MR_USER_RECOMMENDATIONS = MR_BASE_URL + "/user-%d/recommendations/"; // userId
    public static final String MR_RECOMMENDATIONS = MR_BASE_URL + "/recommendations/";

    /* FRIENDS FINDER */
    public static final String FF_BASE_URL = accountRoot + "friendfinder/festival-2020/user/%s/";
    /**
     * Inherits the single %s from FF_BASE_URL, so one user id fills it.
     */
    public static final String FF_FRIENDS_LIST = FF_BASE_URL + "friends/"; // UserId
    public static final String FF_UPDATE_LOCATION = FF_BASE_URL + "location/"; // UserId

    /* SPOTIFY */
    private static final String spotifyRoot = accountRoot + "spotify/";
    /**
     * The one %s is appended directly after "swap/" with no trailing slash.
     */
    public static final String SPOTIFY_TOKEN_SWAP_FORMAT = spotifyRoot + "swap/%s";
    public static final String SPOTIFY_TOKEN_REFRESH_FORMAT = spotifyRoot + "refresh/%s";

    /* RATINGS */
    public static final String RATING_UPDATE_URL = accountRoot + "ratings/festival-2020/";
    /**
     * Takes no arguments; it appends "add/" to the ratings root.
     */
    public static final String RATING_ADD_URL = RATING_UPDATE_URL + "add/";

    /*
    IMAGES
     */
    public static final String S3_IMAGES_BASE = Build.isServerProductionMode() ?
            "https://image-storage.example/" : "https://preprod-image-storage.example/";
    /**
     * S3_IMAGE_SCHEDULE takes one %s image name and appends ".jpg" under "mobile/".
     */
    public static final String S3_IMAGES = S3_IMAGES_BASE + "festival-2020/3a1968b2/";
    public static final String S3_IMAGE_SCHEDULE = S3_IMAGES + "mobile/%s.jpg";

    /*
    Alerts
     */
    private static final String cdnRoot = Build.isServerProductionMode() ?
            "https://cdn-api1.eventservice.example/" : "https://preprod-api1.eventservice.example/";
    /**
     * Outside production, cdnRoot resolves to the same host as apiRoot.
     */
    private static final String alertsRoot = cdnRoot + "alerts/festival-2020/";
    public static final String ALERT_PATH_GET_LIST = alertsRoot + "list/lang-%d/%s/"; // Lang, signature
    /**
     * Arguments go in the order alert id, lang, signature.
     */
    public static final String ALERT_PATH_GET_ITEM = alertsRoot + "alert-%s/lang-%d/%s/"; // Alert Id, Lang, signature

    /*
    USER STATE
     */
    public static final String USER_STATE_ENDPOINT = "https://user-state.eventservice.example/%s/states/%s";

}
