/*
 * Loads a drawable resource from the application context. It returns null for id 0, or when the
 * lookup throws, in which case the failing id is logged.
 */
package com.yy.mobile.ui.utils;

import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class SafeDrawableUtils {
    private static final String TAG = "SafeDrawableUtils";

    public static Drawable getDrawable(int res){
        // Android never assigns resource id 0, so it is answered without a lookup.
        if(res == 0){
            return null;
        }

        try {
            return BasicConfig.getInstance().getAppContext().getResources().getDrawable(res);
        } catch (Exception e) {
            MLog.error(TAG,"get drawable res = "+ res,e);
            return null;
        }
    }
}
