// Stand-in for the host's view helpers.
package com.yy.mobile.base.utils;

import android.view.View;

public class ViewUtil {
    /** Sets the visibility of a view that may be null. */
    public static void v(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
