// Stand-in for the host's user helpers: a birthday (yyyyMMdd) as an age in years today.
package com.yy.mobile.util;

import java.util.Calendar;

public class UserUtils {
    public static String formatIntAge(int birthday) {
        if (birthday <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int age = now.get(Calendar.YEAR) - birthday / 10000 - (today < birthday % 10000 ? 1 : 0);
        return String.valueOf(Math.max(age, 0));
    }
}
