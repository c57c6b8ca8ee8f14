/*
 * A message-only dialog whose class lets DialogLinkManager.hideProgressDialog recognise and close
 * it.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A waiting message that DialogLinkManager shows until hideProgressDialog().
 */
public class ProgressDialog implements BaseDialog {
    private final String mMessage;
    private final boolean mCancelable;

    public ProgressDialog(String message, boolean cancelable) {
        mMessage = message;
        mCancelable = cancelable;
    }

    @Override
    public AlertDialog create(Context context) {
        // No buttons are set, so it closes only through the manager or, when cancelable, by back
        // or an outside touch.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(mMessage).create();
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        return dialog;
    }
}
