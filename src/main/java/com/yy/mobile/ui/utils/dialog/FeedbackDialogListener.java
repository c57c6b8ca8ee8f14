/*
 * Called from the feedback button's click in the feedback dialog classes.
 */
package com.yy.mobile.ui.utils.dialog;

/**
 * A dialog's "contact customer service" button.
 */
public interface FeedbackDialogListener {
    void gotoFeedbackServerCenter();
}
