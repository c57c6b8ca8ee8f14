/*
 * Static helpers that act directly on an activity's requested orientation and on its decor view's
 * system UI flags.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Turns the room's activity to portrait or landscape, and hides the navigation bar in landscape.
 */
public class ScreenRotationUtils {
    public static void setScreenPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setScreenLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Landscape hides the navigation bar (immersive, it comes back on a swipe); portrait shows it. */
    public static void setNavigationState(Activity activity, boolean isLandscape) {
        View decor = activity.getWindow().getDecorView();
        int hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int flags = decor.getSystemUiVisibility();
        // Only the two navigation flags are set or cleared; any other system UI flags already on
        // the decor view are kept.
        decor.setSystemUiVisibility(isLandscape ? flags | hide : flags & ~hide);
    }
}
