/*
 * Converts between dp and px with the screen density, rounding to the nearest whole value.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;

/**
 * Conversions between pixels and density-independent pixels.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds non-negative results, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
