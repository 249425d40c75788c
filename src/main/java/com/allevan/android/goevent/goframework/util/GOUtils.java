/*
 * Maps integer content-type codes to singular and plural names through two lookup tables built
 * once at class load, and offers a reverse lookup from a singular name back to its code. The
 * nested interfaces hold the codes and names, the static blocks pair them into SparseArray tables,
 * and getNameForType, getPluralNameForType and getTypeForName read those tables. The remaining
 * getters hold no state and return fixed preference names and keys, most of which end in an
 * event-specific suffix.
 */
package com.allevan.android.goevent.goframework.util;

import android.util.SparseArray;

public class GOUtils {
    /**
     * Plain constants read directly, unlike the getter-based keys below, and they carry no event
     * suffix.
     */
    public static final String SHARED_PREFS = "goevent";
    public static final String NOTIFICATION_PREFS = "notifications";
    public static final String BEACON_PREFS = "beacons";

    public static final String JOURNEY = "journey";

    /**
     * Singular name per type code, filled by the static block below; SparseArray keeps its keys in
     * ascending order, which sets the order in which getTypeForName scans.
     */
    private static SparseArray<String> singularNamesByType;

    static {
        // Runs once when the class is initialised, so lookups never see an empty table; UNDEFINED,
        // LIVENATION_AD and OPT_INS get no entry here.
        singularNamesByType = new SparseArray<>();
        singularNamesByType.put(BaseType.EVENT, Name.EVENT);
        singularNamesByType.put(BaseType.SHOW, Name.SHOW);
        singularNamesByType.put(BaseType.ARTIST, Name.ARTIST);
        singularNamesByType.put(BaseType.PERFORMANCE, Name.PERFORMANCE);
        singularNamesByType.put(BaseType.VENUE, Name.VENUE);
        singularNamesByType.put(BaseType.DATE, Name.VENUE);
        singularNamesByType.put(BaseType.HTML, Name.HTML);
        singularNamesByType.put(BaseType.AD, Name.AD);
    }

    /**
     * Plural name per type code, read only through getPluralNameForType.
     */
    private static SparseArray<String> pluralNamesByType;

    static {
        // Uses the same codes as the singular table, so a code has a plural name exactly when it
        // has a singular one.
        pluralNamesByType = new SparseArray<>();
        pluralNamesByType.put(BaseType.EVENT, PluralName.EVENT);
        pluralNamesByType.put(BaseType.SHOW, PluralName.SHOW);
        pluralNamesByType.put(BaseType.ARTIST, PluralName.ARTIST);
        pluralNamesByType.put(BaseType.PERFORMANCE, PluralName.PERFORMANCE);
        pluralNamesByType.put(BaseType.VENUE, PluralName.VENUE);
        pluralNamesByType.put(BaseType.DATE, PluralName.VENUE);
        pluralNamesByType.put(BaseType.HTML, PluralName.HTML);
        pluralNamesByType.put(BaseType.AD, PluralName.AD);
    }

    /**
     * Plural strings used as the values of pluralNamesByType.
     */
    public interface PluralName {
        public static final String EVENT = "events";
        public static final String SHOW = "shows";
        public static final String ARTIST = "artists";
        public static final String PERFORMANCE = "performances";
        public static final String VENUE = "venues";
        public static final String HTML = "htmls";
        public static final String AD = "ads";
        public static final String DATE = "dates";
    }

    /**
     * Singular strings; getTypeForName compares against these exact values, case-sensitively, so
     * AD is found only by its stored string and not by "ad".
     */
    public interface Name {
        public static final String EVENT = "event";
        public static final String SHOW = "show";
        public static final String ARTIST = "artist";
        public static final String PERFORMANCE = "performance";
        public static final String VENUE = "venue";
        public static final String HTML = "html";
        public static final String AD = "allevanAd";
        public static final String DATE = "date";
    }

    /**
     * Integer codes used as table keys; the values skip 5. The interface also declares
     * getBaseType(), so an implementing class inherits these constants and reports one of the
     * codes.
     */
    public interface BaseType {
        public static final int UNDEFINED = -1;
        public static final int EVENT = 0;
        public static final int SHOW = 1;
        public static final int ARTIST = 2;
        public static final int PERFORMANCE = 3;
        public static final int VENUE = 4;
        public static final int DATE = 6;
        public static final int HTML = 7;
        public static final int AD = 8;
        public static final int LIVENATION_AD = 9;
        public static final int OPT_INS = 10;

        int getBaseType();
    }

    /**
     * Returns the stored singular name, or null for any code without an entry; for example,
     * getNameForType(BaseType.OPT_INS) gives null because SparseArray.get returns null for a
     * missing key.
     */
    public static String getNameForType(int type) {
        return singularNamesByType.get(type);
    }

    /**
     * Same lookup against the plural table, with null for unmapped codes such as UNDEFINED or 5.
     */
    public static String getPluralNameForType(int type) {
        return pluralNamesByType.get(type);
    }

    /**
     * Scans in ascending key order and returns the first code whose singular name equals the
     * argument, so if a name is stored under more than one code, the lowest code wins. A null or
     * unknown name matches nothing and falls through to EVENT, so getTypeForName("x") returns 0
     * rather than UNDEFINED.
     */
    public static int getTypeForName(String name) {
        // Each stored value is a non-null constant, so calling equals on it cannot throw, even
        // when name is null.
        for (int i = 0, size = singularNamesByType.size(); i < size; i++)
            if (singularNamesByType.valueAt(i).equals(name))
                return singularNamesByType.keyAt(i);
        return GOUtils.BaseType.EVENT;
    }

    /**
     * Each key getter returns a fixed literal, and changing any of these strings means values
     * already saved under the old key are no longer found under the new one.
     */
    public static String getRootStateKey() {
        return "root_state_coachella-2020";
    }

    public static String getStartingStateKey() {
        return "state_coachella-2020";
    }

    public static String getFavoriteKey() {
        return "favorites_coachella-2020";
    }

    public static String getGcUser() {
        return "gc_user_coachella-2020";
    }

    /**
     * Unlike getGcUser, this key has no event suffix.
     */
    public static String getGcUserIdKey() {
        return "gc_user_id";
    }

    public static String getTeaserKey() {
        return "teaser_displayed_coachella-2020";
    }

    public static String getRatingsKey() {
        return "rating_coachella-2020";
    }

    public static String getShowclixKey() {
        return "showclix_coachella-2020";
    }

    /**
     * Has no event suffix, unlike getShowclixKey.
     */
    public static String getShowclixAccountInfoKey() {
        return "showclix_account_info";
    }

    public static String getFacebookPrefId() {
        return "facebook_coachella-2020";
    }

    public static String getPushTargetKey() {
        return "push_target_coachella-2020";
    }

    public static String getMetricsKey() {
        return "metrics_coachella-2020";
    }

    public static String getNewPushMetrics() {
        return "new_push_metrics_coachella-2020";
    }

    public static String getNewBasicMetrics() {
        return "new_basic_metrics_coachella-2020";
    }

    /**
     * Has no event suffix.
     */
    public static String getOptInsKey() {
        return "opt_ins_notifications";
    }

    public static String getMetricsFacebookIdKey() {
        return "metrics_facebook_id_coachella-2020";
    }

    public static String getMetricsFacebookIdentityTimeKey() {
        return "metrics_facebook_identity_time_coachella-2020";
    }

    public static String getAdvertisingIdKey() {
        return "advertising_id_coachella-2020";
    }

    // NOTIFICATION
    public static String getNotificationSound() {
        return "notification_sound_coachella-2020";
    }

    public static String getNotificationVibration() {
        return "notification_vibration_coachella-2020";
    }

    public static String getNotificationPermissionKey() {
        return "notification_permission_coachella-2020";
    }

    public static String getNotifcationIsSetKey() {
        return "notification_is_set_coachella-2020";
    }

    // MESSAGING
    public static String getMessagingPrefs() {
        return "gcm_coachella-2020";
    }

    /**
     * This key and the registration and backoff keys below are short and have no event suffix,
     * unlike getMessagingPrefs.
     */
    public static String getMessagingRegistrationStateKey() {
        return "state";
    }

    public static String getMessagingRegistrationIdKey() {
        return "registration_id";
    }

    public static String getMessagingRegistrationLangKey() {
        return "registration_lang";
    }

    public static String getMessagingRegisteringBackoffKey() {
        return "registering_backoff";
    }

    public static String getMessagingUnregisteringBackoffKey() {
        return "unregistering_backoff";
    }

    // WEEKENDS
    public static String getShedFirstWeekendKey() { return "shed_first_weekend"; }

    /**
     * The two weekend entries each come as a key and code pair whose strings differ only by the
     * "_code" ending, and these four strings have no suffix.
     */
    public static String getShedFirstWeekendCode() { return "shed_first_weekend_code"; }

    public static String getShedSecondWeekendKey() { return "shed_second_weekend"; }

    public static String getShedSecondWeekendCode() { return "shed_second_weekend_code"; }

    public static String getApplicationVersionKey() {
        return "application_version_coachella-2020";
    }

    public static String getCameraPermissionKey() {
        return "photo_permission_coachella-2020";
    }

    public static String getCameraIsSetKey() {
        return "photo_permission_is_set_coachella-2020";
    }

    public static String getLocationPermissionKey() {
        return "location_permission_coachella-2020";
    }

    /**
     * Has no event suffix, unlike the neighbouring location permission keys.
     */
    public static String getLocationNeverAskAgain() {
        return "location_never_ask_again";
    }

    public static String getLocationIsSetKey() {
        return "location_permission_is_set_coachella-2020";
    }

    public static String getFirstFavoriteAnimationPerformed() {
        return "favorite_reminder_animation_performed_coachella-2020";
    }

    public static String getAudioQuizBestScore() {
        return "audio_quiz_best_score_coachella-2020";
    }

    // ONBOARDING
    public static String getOnboardingIsFinishedKey() { return "onboarding_is_finished_coachella-2020"; }

    // BLUETOOTH
    public static String getBluetoothActivatedKey() { return "bluetooth_activated_coachella-2020"; }

    public static String getBluetoothIsSetKey() { return "bluetooth_is_set_coachella-2020"; }

    //COLOCATION
    public static String getFriendsFinderSharingActivated() { return "friends_finder_sharing_activated_coachella-2020"; }

    /**
     * The returned string is what gets stored, so renaming the method leaves saved data intact,
     * but editing the literal does not.
     */
    public static String getFriendsFinderMaxFiendsOnMapKey() { return "friends_finder_max_friends_on_map_coachella-2020"; }

    public static String getFriendsFinderOnboardingStageKey() { return "friends_finder_onboarding_stage_coachella-2020"; }

    public static String getFbPlacesOnMapKey() { return "fb_places_first_time_coachella-2020"; }

    public static String getFiendsFavoritePrefsKey() { return "friends_favorites_prefs_key_coachella-2020"; }

    // LANGUAGE
    public static String getLanguage() { return "language_coachella-2020"; }

    // MAP
    public static String getMapSearchResultIdKey() {
        return "map_search_result_id_coachella-2020";
    }

    public static String getMapSearchResultTypeKey() {
        return "map_search_result_type_coachella-2020";
    }

    public static String getMusicRecommenderHasBeenUsed() { return "music_recommender_has_been_used_coachella-2020"; }

    public static String getColocatorDisable() { return "colocatorDisable_coachella-2020"; }

    public static String getDeviceId() { return "device_id_coachella-2020"; }

    public static String getSound() {
        return "sound_coachella-2020";
    }

    public static String getTermOfUseKey() {
        return "termsofuse_coachella-2020";
    }

    public static String getNotification() {
        return "notification_coachella-2020";
    }

    public static String getPrivacyAcceptedKey() {
        return "privacy_accepted_coachella-2020";
    }

    public static String getDeezer() {
        return "deezer_coachella-2020";
    }

    public static String getConsent() {
        return "consent_coachella-2020";
    }

    public static String getSpotifyRefreshToken() {
        return "spotifyRefreshToken_coachella-2020";
    }

    public static String getSpotifyClientAccessToken() {
        return "spotifyClientAccessToken_coachella-2020";
    }

    public static String getSpotifyAccessToken() {
        return "spotifyAccessToken_coachella-2020";
    }

    public static String getSpotifyIsPremium() {
        return "spotifyIsPremium_coachella-2020";
    }

    public static String getSpotifyTokenExpiration() {
        return "spotifyTokenExpiration_coachella-2020";
    }

    public static String getSpotifyClientTokenExpiration() {
        return "spotifyClientTokenExpiration_coachella-2020";
    }

    public static String getDeezerPopupShown() { return "deezer_popup_shown_coachella-2020"; }

    public static String getFanjourneySubscribeKey() {
        return "fanjourney_subscribe_coachella-2020";
    }

    public static String getDeezerVipLoungeFormCompleted() {
        return "deezerVipLoungeFormCompleted_coachella-2020";
    }

    public static String getShedWeek1RegistrantIdKey() {
        return "week1RegistrantIdUserKey_coachella-2020";
    }

    public static String getShedWeek2RegistrantIdKey() {
        return "week2RegistrantIdUserKey_coachella-2020";
    }

    public static String getBatteryLastAlertDate() { return "last_alert_date_coachella-2020"; }

    // Orders
    public static String getOrderingLandingShown() {
        return "ordering_landing_shown_coachella-2020";
    }

    public static String getOrderingCurrentBasket() {
        return "ordering_current_basket_coachella-2020";
    }

    /**
     * Like the other ordering keys, this is a plain literal with the event suffix.
     */
    public static String getOrderingHistory() {
        return "ordering_history_coachella-2020";
    }
}
