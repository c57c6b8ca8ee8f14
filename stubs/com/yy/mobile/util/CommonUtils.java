// Stand-in for the host's common helpers: date formats.
package com.yy.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
