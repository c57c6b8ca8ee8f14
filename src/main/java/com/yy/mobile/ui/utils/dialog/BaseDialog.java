/*
 * Each implementation builds its AlertDialog only when DialogLinkManager is ready to show it.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog that DialogLinkManager.showDialog shows: it builds itself for the activity.
 */
public interface BaseDialog {
    AlertDialog create(Context context);
}
