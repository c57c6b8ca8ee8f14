// Stand-in for the host's dimension helper.
package com.yy.mobile.util;

import android.content.Context;

public class DimenConverter {
    public static int dip(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dip(context, dip);
    }
}
