/*
 * Receives OkDialog's single button click; a null listener is skipped there.
 */
package com.yy.mobile.ui.utils.dialog;

public interface OkDialogListener {
    void onOk();
}
