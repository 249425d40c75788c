package com.allevan.android.goevent.goframework.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Definitions of various provider's tables to provide the 'Feed' Data to the application.
 *
 * Example of Feed Data can be (Twitter, RSS).<br />
 * Model of the tables are defined in subclasses.<br />
 * Basically define all Content Types and Uri's.
 * Standard table columns are already defined from the {@link android.provider.BaseColumns} class.
 */
public class FeedContract {

    public static final String CONTENT_AUTHORITY = "com.goldenvoice.coachellafest" + ".feed";
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Empty marker interface with no members.
     */
    interface TweetsType {}

    /**
     * Provider table to store twitter tweets.
     */
    public static class Tweets implements TweetsType, BaseColumns {
        /** Content Type, for a query without Uri filtering, mime type format */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.twitter";

        /** Content Uri, for a query without Uri filtering */
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("tweets").build();

        /** @return Content Uri, for a query with the id filtering */
        public static Uri buildTweetUri(long tweetId) {
            if (tweetId < 0) return null;
            return ContentUris.withAppendedId(CONTENT_URI, tweetId);
        }
    }

    interface RssType {}

    /**
     * Provider table to store RSS feed.
     */
    public static class Rss implements RssType, BaseColumns {
        /** Content Type, for a single Feed item, mime type format */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/rss";

        /** Content Type, for a query without Uri filtering, mime type format */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.rss";

        /** Content Uri, for a query without Uri filtering */
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("rss").build();

        /** @return Content Uri, for a query with the id filtering */
        public static Uri buildRssUri(long id) {
            // Negative ids give null, while 0 is accepted. For example, 9 gives .../feed/rss/9.
            if (id < 0) return null;
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /** @return Content Uri, for a query with the type's id filtering */
        public static Uri buildRssUriForType(int type) {
            // The type is not range-checked, so negatives are accepted. For example, 3 gives
            // .../feed/rss/rss_type/3.
            return CONTENT_URI.buildUpon().appendPath("rss_type").appendPath(Integer.toString(type)).build();
        }
    }
}
