/*
 * Wraps a TaskChannelMessage in an event object; the final field keeps that reference fixed after
 * construction.
 */
package com.yy.mobile.ui.nobleSeat.event;

import com.yy.mobile.ui.startask.TaskChannelMessage;

public class ContributionFirstChangedEvent {
    private final TaskChannelMessage mMsg;

    public ContributionFirstChangedEvent(TaskChannelMessage msg) {
        this.mMsg = msg;
    }


    public TaskChannelMessage getMsg() {
        return mMsg;
    }
}
