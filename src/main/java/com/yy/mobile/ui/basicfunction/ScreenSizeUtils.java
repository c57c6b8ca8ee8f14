package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen that the room's views are laid out against.
 */
public class ScreenSizeUtils {

    /** The window's height with the status and navigation bars, in pixels; 0 without an activity. */
    public static int getWindowHeightIncludeBars(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
