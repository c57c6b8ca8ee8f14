/*
 * Carries the shown enter line, typed as a MergeChannelMessage so its uniqueId is at hand; the
 * reference is set once at construction.
 */
package com.yy.mobile.ui.publicchat.model.event;

import com.yy.mobile.ui.publicchat.MergeChannelMessage;

/**
 * Bus event (RxBus.getDefault()): the chat list shows an enter line as its newest row.
 */
public class EnterMessageShowEvent {
    private final MergeChannelMessage mMessage;

    public EnterMessageShowEvent(MergeChannelMessage message) {
        mMessage = message;
    }

    public MergeChannelMessage getMessage() {
        return mMessage;
    }
}
