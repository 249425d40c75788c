package com.allevan.android.goevent.goframework.util;

/**
 * Durations in milliseconds.
 */
public class Time {

    public static final long GD_SECOND = 1000L;
}
