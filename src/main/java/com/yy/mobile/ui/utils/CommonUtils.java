/*
 * Measures text by display width, checks for CJK ideographs, and reads a system resource flag.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.regex.Pattern;

/**
 * Text helpers for names shown in narrow places.
 */
public class CommonUtils {
    /**
     * Matches one character in the CJK ideograph range U+4E00 to U+9FA5.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /** The display length: a character past ASCII (Chinese, full width) counts 2, others 1. */
    public static int length(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Each UTF-16 unit is counted on its own, e.g. "ab中" gives 1 + 1 + 2 = 4.
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    public static boolean isContainerChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /** Whether the device shows a navigation bar (the system's config_showNavigationBar). */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier gives 0 when the system has no such resource, and then false is returned.
        return id > 0 && res.getBoolean(id);
    }
}
