/*
 * Declares the schedule provider's contract: ten tables, from AppConfig to MobileHomeScreen, each
 * giving an item MIME type, a directory MIME type and a collection URI under one base URI. Unlike
 * the other contracts there are no id-based URI builders here. Some tables inherit the BaseColumns
 * column names, and Events, Venues and Artists also carry the empty Searchable marker.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Definitions of various provider's tables to provide the 'Schedule' Data to the application.
 * <p/>
 * Model of the tables are defined in subclasses.<br />
 * Basically define all Content Types and Uri's.
 * Standard table columns are already defined from the {@link android.provider.BaseColumns} class.
 */
public class ScheduleContract {

    public static final String CONTENT_AUTHORITY = "com.goldenvoice.coachellafest" + ".schedule";
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * These empty package-private interfaces declare no members; each table class implements its
     * own as a type tag only.
     */
    interface AppConfigType {}

    /**
     * Does not implement BaseColumns, so no _ID or _COUNT constants are inherited here; the same
     * holds for Tag, Texts and MobileHomeScreen.
     */
    public static class AppConfig implements AppConfigType {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.app_config";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.app_config";

        /**
         * The path segment app_config matches the MIME subtype, unlike Performances and Shows
         * below.
         */
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("app_config").build();
    }

    interface TagType {}

    public static class Tag implements TagType {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.tag";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.tag";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("tag").build();
    }

    interface TextType {}

    public static class Texts implements TextType {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.text";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.text";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("texts").build();
    }

    interface PerformanceType {}

    public static class Performances implements PerformanceType, BaseColumns {

        /**
         * The MIME subtype is cast while the path is performances, so MIME matching and path
         * matching use different names for this table.
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.cast";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.cast";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("performances").build();
    }

    interface ShowType {}

    public static class Shows implements ShowType, BaseColumns {

        /**
         * Likewise the MIME subtype is play while the path is shows.
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.play";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.play";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("shows").build();
    }

    interface EventType {}

    /**
     * Implements Searchable in addition to BaseColumns, one of three tables so marked along with
     * Venues and Artists.
     */
    public static class Events implements EventType, Searchable, BaseColumns {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.event";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.event";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("events").build();
    }

    interface DateType {}

    public static class Dates implements DateType, BaseColumns {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.date";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.date";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("dates").build();
    }

    interface VenueType {}

    public static class Venues implements VenueType, Searchable, BaseColumns {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.venue";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.venue";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("venues").build();
    }

    interface ArtistType {}

    public static class Artists implements ArtistType, Searchable, BaseColumns {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.artist";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.artist";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("artists").build();
    }

    /**
     * Has no members; its only role is as the extra type tag on Events, Venues and Artists.
     */
    interface Searchable {}

    /**
     * Its marker interface is declared below the class, a forward reference Java permits inside
     * one enclosing class.
     */
    public static class MobileHomeScreen implements MobileHomeScreenType {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.mobile_home_screen";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.mobile_home_screen";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("mobile_home_screen").build();
    }

    interface MobileHomeScreenType {}
}
