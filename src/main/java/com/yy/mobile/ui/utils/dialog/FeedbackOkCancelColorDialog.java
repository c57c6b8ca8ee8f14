/*
 * Takes the two-button dialog OkCancelDialog builds and adds a neutral feedback button after
 * creation. The OK and cancel buttons and their listener are all handled by the parent.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with OK and cancel buttons and, when showFeedback, a "feedback" button that goes to
 * the customer service.
 */
public class FeedbackOkCancelColorDialog extends OkCancelDialog {
    private final FeedbackDialogListener mFeedbackListener;
    private final boolean mShowFeedback;

    public FeedbackOkCancelColorDialog(CharSequence message, CharSequence okLabel, CharSequence cancelLabel,
                                       boolean cancelable, boolean canceledOnTouchOutside,
                                       DialogLinkManager.OkCancelDialogListener listener,
                                       FeedbackDialogListener feedbackListener, boolean showFeedback) {
        super(message, okLabel, cancelLabel, cancelable, canceledOnTouchOutside, listener);
        mFeedbackListener = feedbackListener;
        mShowFeedback = showFeedback;
    }

    @Override
    public AlertDialog create(Context context) {
        AlertDialog dialog = super.create(context);
        if (mShowFeedback) {
            // setButton after create still works because the buttons are laid out on show. The
            // feedback listener must be non-null when showFeedback is true, since the click calls
            // it directly; the click then closes the dialog.
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "反馈", (d, which) -> mFeedbackListener.gotoFeedbackServerCenter());
        }
        return dialog;
    }
}
