// Stand-in for the host's phone-live helpers.
package com.yymobile.core.mobilelive;

import android.app.Activity;
import android.view.WindowManager;

import com.yy.mobile.util.activity.YYActivityManager;

public class Utils {
    /** Whether the activity in front is full screen. */
    public static boolean isFullScreen() {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
