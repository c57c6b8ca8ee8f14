/*
 * Builds a one-button AlertDialog with a fixed OK label on each create call; the listener is the
 * package-level OkDialogListener and may be null.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with an OK button; OK closes it and tells the listener (which may be null).
 */
public class OkDialog implements BaseDialog {
    private final CharSequence mMessage;
    private final boolean mCancelable;
    private final boolean mCanceledOnTouchOutside;
    private final OkDialogListener mListener;

    public OkDialog(CharSequence message, boolean cancelable, boolean canceledOnTouchOutside, OkDialogListener listener) {
        mMessage = message;
        mCancelable = cancelable;
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        mListener = listener;
    }

    public OkDialog(CharSequence message, boolean cancelable, OkDialogListener listener) {
        // Outside-touch cancelling follows cancelable, so a dialog that back cannot close cannot
        // be closed by an outside touch either.
        this(message, cancelable, cancelable, listener);
    }

    @Override
    public AlertDialog create(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(mMessage)
                .setPositiveButton("确定", (d, which) -> {
                    // With a null listener the button only closes the dialog.
                    if (mListener != null) {
                        mListener.onOk();
                    }
                })
                .create();
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }
}
