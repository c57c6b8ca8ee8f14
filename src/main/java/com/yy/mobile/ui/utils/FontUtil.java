/*
 * Caches each asset font in a map after its first successful load, so all callers share one
 * Typeface per font type.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.yy.mobile.util.log.MLog;

import java.util.EnumMap;
import java.util.Map;

/**
 * The plug-in's fonts, from its assets, made once each.
 */
public class FontUtil {
    public enum FontType {
        DIN_MITTELSCHRIFT_ALTERNATE("fonts/DIN-Mittelschrift-Alternate.ttf");

        final String path;

        FontType(String path) {
            this.path = path;
        }
    }

    /**
     * Read and written only inside the synchronized getter.
     */
    private static final Map<FontType, Typeface> sFonts = new EnumMap<>(FontType.class);

    /** The font, or null when it cannot be read. */
    public static synchronized Typeface getTypeFace(Context context, FontType type) {
        if (!sFonts.containsKey(type)) {
            // A failed load is logged and stores nothing, so the next call tries the asset again.
            try {
                sFonts.put(type, Typeface.createFromAsset(context.getAssets(), type.path));
            } catch (RuntimeException e) {
                MLog.error("FontUtil", "font %s: %s", type, e);
                return null;
            }
        }
        return sFonts.get(type);
    }
}
