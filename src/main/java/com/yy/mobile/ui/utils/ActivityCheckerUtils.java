/*
 * Returns false for a null, finishing or destroyed activity, so callers can skip touching its
 * views or showing dialogs.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;

/**
 * Whether an activity can still show UI.
 */
public class ActivityCheckerUtils {
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
