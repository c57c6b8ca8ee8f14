// Stand-in for the ImmersionBar library (not on Maven Central): the status bar height.
package com.gyf.immersionbar;

import android.app.Activity;

public class ImmersionBar {
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
