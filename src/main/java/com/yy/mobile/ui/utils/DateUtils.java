/*
 * Thin wrappers over System.currentTimeMillis and SimpleDateFormat for timestamps in milliseconds.
 */
package com.yy.mobile.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in milliseconds since the epoch, and dates as text.
 */
public class DateUtils {
    public static long getNow() {
        return System.currentTimeMillis();
    }

    /** How much later the first time is than the second (negative when it is earlier). */
    public static long timeSub(long time, long other) {
        // E.g. timeSub(5000, 2000) gives 3000, and timeSub(2000, 5000) gives -3000.
        return time - other;
    }

    /** The time (milliseconds since the epoch) as its date and time of day, e.g. "12月14日 20:30". */
    public static String convertTime(long time) {
        return dateToString(new Date(time), "MM月dd日 HH:mm");
    }

    /** The date in the pattern (SimpleDateFormat), e.g. "yyyy年MM月dd日". */
    public static String dateToString(Date date, String pattern) {
        // A new formatter is made on each call. Locale.CHINA fixes the month and day names
        // whatever the device locale, and the time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
