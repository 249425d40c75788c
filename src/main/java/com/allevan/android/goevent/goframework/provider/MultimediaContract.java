/*
 * Declares the multimedia provider's contract: Videos, Photos and Albums each expose an item and a
 * directory MIME type and a collection URI under one shared base URI. The build methods append a
 * numeric id as a path segment and return null for negative ids, so callers must check the result;
 * id 0 is still accepted.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Definitions of various provider's tables to provide the 'Multimedia' Data to the application.
 *
 * Multimedia can be (Video, Photo, Album).
 * Model of the tables are defined in subclasses.<br />
 * Basically define all Content Types and Uri's.
 * Standard table columns are already defined from the {@link android.provider.BaseColumns} class.
 */
public class MultimediaContract {

    public static final String CONTENT_AUTHORITY = "com.goldenvoice.coachellafest" + ".multimedia";
    /**
     * Every table URI is derived from this base, so changing the authority moves all of them
     * together.
     */
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    interface VideoType {}

    /**
     * Implements BaseColumns, so the standard _id and _count column names come with it.
     */
    public static class Videos implements VideoType, BaseColumns {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.video";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.video";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("videos").build();

        /**
         * For id 42 the result is .../videos/42; a negative id yields null instead of a URI.
         */
        public static Uri buildVideoUri(long id) {
            if (id < 0) return null;
            return CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
        }
    }

    interface PhotoType {}

    public static class Photos implements PhotoType, BaseColumns {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.photo";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.photo";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("photos").build();

        public static Uri buildPhotoUri(long id) {
            if (id < 0) return null;
            return CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
        }

        /**
         * Nests under the albums collection rather than photos: album 7 gives .../albums/7/photos,
         * built from Albums.CONTENT_URI.
         */
        public static Uri buildPhotosForAlbumUri(long albumeId) {
            if (albumeId < 0) return null;
            return Albums.CONTENT_URI.buildUpon().appendPath(Long.toString(albumeId)).appendPath("photos").build();
        }
    }

    interface AlbumType {}

    public static class Albums implements AlbumType, BaseColumns {

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.album";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.album";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("albums").build();

        public static Uri buildAlbumUri(long albumId) {
            if (albumId < 0) return null;
            return CONTENT_URI.buildUpon().appendPath(Long.toString(albumId)).build();
        }
    }
}
