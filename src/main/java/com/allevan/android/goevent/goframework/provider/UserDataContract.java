/*
 * Declares the user-data provider's contract for four tables, each with a directory MIME type and
 * collection URI under one base URI; only Markers also defines an item MIME type. Every builder
 * returns null unless the id is strictly positive, a stricter rule than the other contracts, which
 * accept id 0.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Definitions of various provider's tables to provide the 'UserData' Data to the application.
 *
 * Example of for UserData can be (Favorite, Recommendations, etc).<br />
 * Model of the tables are defined in subclasses.<br />
 * Basically define all Content Types and Uri's.
 * Standard table columns are already defined from the {@link android.provider.BaseColumns} class.
 */
public class UserDataContract {

    public static final String CONTENT_AUTHORITY = "com.goldenvoice.coachellafest" + ".userdata";
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    interface RecommendationsFromType {}

    public static class RecommendationsFroms implements RecommendationsFromType, BaseColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.recommendationsfroms";
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("recommendationsfroms").build();

        /**
         * id 5 gives .../recommendationsfroms/5; 0 or a negative id gives null.
         */
        public static Uri buildRecommendationsUri(long id) {
            return id > 0 ? CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build() : null;
        }
    }

    interface RecommendationType {}

    /**
     * Its path and MIME subtype are both values rather than recommendations, and it lacks
     * BaseColumns; its builder shares a name with the one in RecommendationsFroms but appends to
     * /values.
     */
    public static class Recommendations implements RecommendationType {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.values";
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("values").build();

        public static Uri buildRecommendationsUri(long id) {
            return id > 0 ? CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build() : null;
        }
    }

    interface FavoriteActionType {}

    public static class FavoriteActions implements FavoriteActionType, BaseColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.favoriteactions";
        /**
         * Path segment favorite_actions has an underscore that the MIME subtype favoriteactions
         * lacks.
         */
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("favorite_actions").build();

        public static Uri buildFavoritesUri(long id) {
            return id > 0 ? CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build() : null;
        }
    }

    interface MarkerType {}

    public static class Markers implements MarkerType, BaseColumns {

        /**
         * The item type uses subtype marker without the vnd.goevent prefix that the directory type
         * carries, so matching must use these exact strings.
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/marker";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.marker";
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("markers").build();

        /**
         * markerId 0 yields null, so row ids handed in must start at 1.
         */
        public static Uri buildMarkerUri(long markerId) {
            return markerId > 0 ? CONTENT_URI.buildUpon().appendPath(Long.toString(markerId)).build() : null;
        }
    }
}
