package com.yy.live.helper;

import android.content.Context;

import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

/**
 * The dialogs that a module shows in its activity.
 */
public class DialogFactory {
    private final DialogLinkManager mDialogLinkManager;

    public DialogFactory(Context context) {
        mDialogLinkManager = new DialogLinkManager(context);
    }

    public void dismissDialog() {
        mDialogLinkManager.dismissDialog();
    }
}
