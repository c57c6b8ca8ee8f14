/*
 * Receives OkCancelDialog's two button clicks; the dialog closes itself after each.
 */
package com.yy.mobile.ui.utils.dialog;

public interface OkCancelDialogListener {
    void onOk();

    void onCancel();
}
