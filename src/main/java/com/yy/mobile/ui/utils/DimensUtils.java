/*
 * Scales a dp value by the display density and rounds non-negative results to the nearest pixel.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;

/**
 * Converts dp to pixels.
 */
public class DimensUtils {
    public static int dip2pixel(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
