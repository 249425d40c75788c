/*
 * Groups app-wide constants and enums inside one interface. The Channel enum describes
 * notification channels, and its getChannelId registers the entry's channel with the system on
 * Android O and newer before returning the id, so callers can pass the result straight to a
 * notification. The companion object holds fixed configuration values and unit conversion factors.
 * DiscoverSortMode maps a stored name string to an SQL ORDER BY fragment, and GOSchedulePeriod
 * gives signed values for before, during and after.
 */
package com.allevan.android.goevent.derivation

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi
import com.allevan.android.goevent.goframework.util.Time

interface Constants {

    /**
     * importance is passed directly to NotificationChannel, while contentType and usage are read
     * only when sound is false, to build the attributes of a silent channel.
     */
    enum class Channel(
        val importance: Int,
        private val contentType: Int,
        private val usage: Int,
        private val sound: Boolean = true
    ) {
        Default(NotificationManager.IMPORTANCE_DEFAULT, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN),
        /**
         * Audio is the only entry with sound = false, so it is the only channel created without a
         * sound.
         */
        Audio(NotificationManager.IMPORTANCE_DEFAULT, AudioAttributes.CONTENT_TYPE_MUSIC, AudioAttributes.USAGE_MEDIA, sound = false),
        Notification(NotificationManager.IMPORTANCE_HIGH, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN),
        Reminder(NotificationManager.IMPORTANCE_HIGH, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN),
        Beacon(NotificationManager.IMPORTANCE_DEFAULT, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN),
        Photo(NotificationManager.IMPORTANCE_HIGH, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN);

        /**
         * Builds the id from the interface's class name plus the entry name, e.g.
         * "com.allevan.android.goevent.derivation.Constants.Audio". Renaming an entry gives it
         * a new channel id.
         */
        private val channelId: String = "${Constants::class.java.name}.$name"

        @RequiresApi(Build.VERSION_CODES.O)
        private fun createChannel(context: Context) {
            // The enum entry name doubles as the channel name the user sees in system settings.
            val channel = NotificationChannel(channelId, name, importance)
            if (!sound) {
                val attributes = AudioAttributes.Builder()
                        .setContentType(contentType)
                        .setUsage(usage)
                        .build()
                // A null sound URI makes the channel silent, while the attributes still record the
                // content type and usage.
                channel.setSound(null, attributes)
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        /**
         * The channel is created again on every call on API 26+. The system keeps the importance
         * and sound of a channel id that already exists, so changing an entry's arguments only
         * takes effect under a new id or on a fresh install.
         */
        fun getChannelId(context: Context): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel(context.applicationContext)
            }
            return channelId
        }
    }
    companion object {
        const val PACKAGE_NAME = "com.goldenvoice.coachellafest"
        const val QUANTCAST_API_KEY = "YOUR_QUANTCAST_API_KEY"
        val SPLASHSCREEN_DURATION = Time.GD_SECOND * 2

    const val registrationCodeKey = "registration_code"

        const val ALERT_TIME_BEFORE_NO_REMINDER = -1L

        const val GENERIC_SEPARATOR = ","


        const val DEFAULT_TAG_COLOR = 0

        const val shedBaseURLQA = "https://sandbox.dashboard.gingerbreadshed.com/pulse/api/v1"
        const val shedAccessTokenQA = "YOUR_SHED_ACCESS_TOKEN"
        const val shedEventIdQA = "34"
        const val locationValue = "90210"

        const val CoachellaCoinAPI = "YOUR_COIN_API_KEY"

        const val SQUARE_APPLICATION_ID = "YOUR_SQUARE_APPLICATION_ID"

        const val DEFAULT_PREFS_NOTIFICATION = true

        const val ORDERING_HMAC_KEY = "YOUR_ORDERING_HMAC_KEY"
        /**
         * Multiply kilometres by this factor to get miles, e.g. 5 km * 0.62137 = 3.10685 miles.
         */
        const val KM_TO_MILES = 0.62137f
        /**
         * Multiply metres by this factor to get yards, e.g. 100 m * 1.09361 = 109.361 yards.
         */
        const val M_TO_YARDS = 1.09361f

        const val FACEBOOK_PLACES_MODE = true

        const val VENUE_IMAGE_ENABLED = true
    }

    @Deprecated("")
    enum class FacebookCheckinsMode {
        Disabled, Local, Distant
    }

    enum class FavoriteMode{
        Disabled, ArtistEvent, Show
    }

    /**
     * modeName is the string form that fromString matches against.
     */
    enum class DiscoverSortMode(val modeName: String) {
        Random("random"),
        Alphabetical("alphabetical"),
        HeadlinersThenAlphabetical("headliners_then_alphabetical"),
        HeadlinersThenRandom("headliners_then_random");

        /**
         * In the headliner modes, "SortOrder IS NULL ASC" puts rows that have a SortOrder first,
         * since false sorts before true. For example, SortOrder values 2, null and 1 come out as
         * 1, 2, null, and ties are then broken by title or at random.
         */
        fun getRequestSortOrder(): String {
            return when (this) {
                DiscoverSortMode.Random -> "RANDOM()"
                DiscoverSortMode.Alphabetical -> "TitleOrder COLLATE LOCALIZED ASC"
                DiscoverSortMode.HeadlinersThenAlphabetical -> "SortOrder IS NULL ASC, SortOrder ASC, TitleOrder COLLATE LOCALIZED ASC"
                DiscoverSortMode.HeadlinersThenRandom -> "SortOrder IS NULL ASC, SortOrder ASC, RANDOM()"
            }
        }

        companion object {

            /**
             * Linear scan with a case-sensitive comparison, so "Random" or any unknown text falls
             * through to defaultValue.
             */
            fun fromString(name: String, defaultValue: DiscoverSortMode): DiscoverSortMode {
                for (mode in DiscoverSortMode.values()) {
                    if (mode.modeName == name) {
                        return mode
                    }
                }
                return defaultValue
            }
        }
    }


    enum class GOSchedulePeriod(val value: Int) {
        Before(-1),
        During(0),
        After(1),
        /**
         * Int.MIN_VALUE puts Unknown below the -1/0/1 values of the known periods.
         */
        Unknown(Int.MIN_VALUE)

    }

}
