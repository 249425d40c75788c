package com.allevan.android.goevent.goframework.util;

/**
 * Build settings, read at each call from system properties (both false when unset):
 * "goevent.server.production" selects the production servers over the pre-production ones, and
 * "goevent.screengrab" marks a run that takes store screenshots. For example
 * -Dgoevent.server.production=true.
 */
public class Build {

    public static final String SERVER_PRODUCTION_PROPERTY = "goevent.server.production";
    public static final String SCREENGRAB_PROPERTY = "goevent.screengrab";

    public static boolean isServerProductionMode() {
        return Boolean.getBoolean(SERVER_PRODUCTION_PROPERTY);
    }

    public static boolean isScreengrabMode() {
        return Boolean.getBoolean(SCREENGRAB_PROPERTY);
    }
}
