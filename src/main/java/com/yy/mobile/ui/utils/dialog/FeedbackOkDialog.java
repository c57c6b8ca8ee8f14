/*
 * Holds its settings until DialogLinkManager calls create. It then builds an AlertDialog with a
 * colour span over the whole message, the OK button and, on request, a neutral feedback button.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A message in the given colour with an OK button and, when showFeedback, a "feedback" button that
 * goes to the customer service.
 */
public class FeedbackOkDialog implements BaseDialog {
    private final CharSequence mMessage;
    private final CharSequence mOkLabel;
    private final int mMessageColor;
    private final boolean mCancelable;
    private final boolean mCanceledOnTouchOutside;
    private final DialogLinkManager.OkDialogListener mListener;
    private final FeedbackDialogListener mFeedbackListener;
    private final boolean mShowFeedback;

    public FeedbackOkDialog(CharSequence message, CharSequence okLabel, int messageColor, boolean cancelable,
                            boolean canceledOnTouchOutside, DialogLinkManager.OkDialogListener listener,
                            FeedbackDialogListener feedbackListener, boolean showFeedback) {
        mMessage = message;
        mOkLabel = okLabel;
        mMessageColor = messageColor;
        mCancelable = cancelable;
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        mListener = listener;
        mFeedbackListener = feedbackListener;
        mShowFeedback = showFeedback;
    }

    @Override
    public AlertDialog create(Context context) {
        // new SpannableString needs a non-null message; the span runs from 0 to the length, and
        // the colour is an ARGB int passed as is to ForegroundColorSpan.
        SpannableString message = new SpannableString(mMessage);
        message.setSpan(new ForegroundColorSpan(mMessageColor), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both listeners are called without null checks, so the OK listener must be non-null, and
        // the feedback one too when showFeedback is true; each button closes the dialog after its
        // callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(mOkLabel, (d, which) -> mListener.onOk());
        if (mShowFeedback) {
            builder.setNeutralButton("反馈", (d, which) -> mFeedbackListener.gotoFeedbackServerCenter());
        }
        AlertDialog dialog = builder.create();
        // Applied to the built dialog, since each create call builds a fresh one from the same
        // settings.
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }
}
