package com.yy.mobile.ui.utils;

/**
 * Times in milliseconds since the epoch.
 */
public class DateUtils {
    public static long getNow() {
        return System.currentTimeMillis();
    }

    /** How much later the first time is than the second (negative when it is earlier). */
    public static long timeSub(long time, long other) {
        return time - other;
    }
}
