/*
 * Keeps the last toast in a static field and cancels it before showing the next, so quick calls
 * replace each other rather than queue.
 */
package com.yy.mobile.ui.utils;

import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

/**
 * One toast at a time: a new text replaces the one showing.
 */
public class SingleToastUtil {
    private static Toast sToast;

    public static void showToast(String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
