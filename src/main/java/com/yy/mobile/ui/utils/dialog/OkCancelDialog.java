/*
 * Stores the message, labels, label colours and cancel rules, and builds a fresh two-button
 * AlertDialog on each create call. OK goes to onOk and cancel to onCancel. Label colours are
 * applied once the dialog shows.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with OK and cancel buttons; either closes it and tells the listener.
 */
public class OkCancelDialog implements BaseDialog {
    private final CharSequence mMessage;
    private final CharSequence mOkLabel;
    private final CharSequence mCancelLabel;
    private final int mOkLabelColor;
    private final int mCancelLabelColor;
    private final boolean mCancelable;
    private final boolean mCanceledOnTouchOutside;
    private final OkCancelDialogListener mListener;

    public OkCancelDialog(CharSequence message, CharSequence okLabel, CharSequence cancelLabel, boolean cancelable,
                          boolean canceledOnTouchOutside, OkCancelDialogListener listener) {
        // Delegates with both colours 0, so the show listener changes nothing.
        this(message, okLabel, 0, cancelLabel, 0, cancelable, canceledOnTouchOutside, listener);
    }

    /** The labels in their colours (0: the dialog's own). */
    public OkCancelDialog(CharSequence message, CharSequence okLabel, int okLabelColor, CharSequence cancelLabel,
                          int cancelLabelColor, boolean cancelable, boolean canceledOnTouchOutside,
                          OkCancelDialogListener listener) {
        mMessage = message;
        mOkLabel = okLabel;
        mCancelLabel = cancelLabel;
        mOkLabelColor = okLabelColor;
        mCancelLabelColor = cancelLabelColor;
        mCancelable = cancelable;
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        mListener = listener;
    }

    @Override
    public AlertDialog create(Context context) {
        // The listener is called on either button without a null check; back or an outside touch,
        // when allowed, closes the dialog without calling onCancel.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(mMessage)
                .setPositiveButton(mOkLabel, (d, which) -> mListener.onOk())
                .setNegativeButton(mCancelLabel, (d, which) -> mListener.onCancel())
                .create();
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        // getButton returns the buttons only once the dialog has shown, so the colours go in an
        // OnShowListener. Because 0 means keep the default, a fully transparent colour cannot be
        // chosen; Color.RED turns OK red, while 0 leaves cancel as styled.
        dialog.setOnShowListener(d -> {
            if (mOkLabelColor != 0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mOkLabelColor);
            }
            if (mCancelLabelColor != 0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mCancelLabelColor);
            }
        });
        return dialog;
    }
}
