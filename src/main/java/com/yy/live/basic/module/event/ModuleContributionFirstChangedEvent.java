/*
 * Event wrapping one TaskChannelMessage about a change of first place; it is stored as given and
 * returned unchanged by getMsg.
 */
package com.yy.live.basic.module.event;

import com.yy.mobile.ui.startask.TaskChannelMessage;

/**
 * 登顶消息的Event
 *
 */
public class ModuleContributionFirstChangedEvent extends BaseModuleEvent {

    private final TaskChannelMessage mMsg;
    public ModuleContributionFirstChangedEvent(TaskChannelMessage msg) {
        mMsg = msg;
    }

    public TaskChannelMessage getMsg() {
        return mMsg;
    }
}
