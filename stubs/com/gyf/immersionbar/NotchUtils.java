// Stand-in for the ImmersionBar library (not on Maven Central): whether the screen has a notch.
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.DisplayCutout;

public class NotchUtils {
    public static boolean hasNotchScreen(Activity activity) {
        // Only the DisplayCutout of attached window insets counts here, unlike ImmersionBar, which
        // also asks vendor notch APIs.
        DisplayCutout cutout = activity.getWindow().getDecorView().getRootWindowInsets() == null
                ? null : activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
        return cutout != null;
    }
}
