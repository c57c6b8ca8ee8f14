// Stand-in for the host's label helpers.
package com.yy.mobile.ui.widget.labelView;

import android.content.Context;

public class LabelUtils {
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
