/*
 * Shows dialogs in one context through a single DialogLinkManager that the factory creates and
 * owns. Showing a new dialog goes through that manager, and dismissDialog closes its current one.
 */
package com.yy.live.helper;

import android.content.Context;

import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;

/**
 * The dialogs that a module shows in its activity.
 */
public class DialogFactory {
    /**
     * One manager per factory, built on the constructor's context.
     */
    private final DialogLinkManager mDialogLinkManager;

    /** Told which button closed an OK / cancel question. */
    public interface OkCancelDialogListener extends com.yy.mobile.ui.utils.dialog.OkCancelDialogListener {
    }

    public DialogFactory(Context context) {
        mDialogLinkManager = new DialogLinkManager(context);
    }

    public void dismissDialog() {
        mDialogLinkManager.dismissDialog();
    }

    /** A question with OK and cancel buttons, in place of the dialog showing. */
    public void showOkCancelDialog(CharSequence message, CharSequence okLabel, CharSequence cancelLabel,
                                   boolean cancelable, OkCancelDialogListener listener) {
        // The one cancelable flag fills both of the dialog's cancel-related arguments.
        mDialogLinkManager.showDialog(new OkCancelDialog(message, okLabel, cancelLabel, cancelable, cancelable, listener));
    }
}
