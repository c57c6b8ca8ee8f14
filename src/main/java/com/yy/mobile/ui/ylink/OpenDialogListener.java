/*
 * Declares two no-argument callbacks for channel-join events.
 */
package com.yy.mobile.ui.ylink;

public interface OpenDialogListener {
    void onNoJoinChannelEvent();


    void onGotoJoinChannelEvent();
}
