package com.allevan.android.goevent.goframework.manager;

/**
 * The streaming partners of this build, read at each call from the system property
 * "goevent.partners": a comma-separated list of partner names among "deezer", "lne" and
 * "spotify", for example -Dgoevent.partners=deezer. Unset means no partner.
 */
public class Partner {

    public static final String PROPERTY = "goevent.partners";

    public static boolean isDeezer() {
        return is("deezer");
    }

    public static boolean isLne() {
        return is("lne");
    }

    public static boolean isSpotify() {
        return is("spotify");
    }

    private static boolean is(String partner) {
        for (String name : System.getProperty(PROPERTY, "").split(",")) {
            if (name.trim().equals(partner)) return true;
        }
        return false;
    }
}
