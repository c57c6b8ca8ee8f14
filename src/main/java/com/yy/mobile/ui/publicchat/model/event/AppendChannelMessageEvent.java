/*
 * Carries one message, fixed at construction. PublicChatEventReceiver posts it, and
 * PublicChatParseManager subscribes to it to fill its wait queue.
 */
package com.yy.mobile.ui.publicchat.model.event;

import com.yymobile.core.channel.ChannelMessage;

/**
 * Bus event (RxBus.getDefault()): a message to append to the room's public chat.
 */
public class AppendChannelMessageEvent {
    private final ChannelMessage mMessage;

    public AppendChannelMessageEvent(ChannelMessage message) {
        mMessage = message;
    }

    public ChannelMessage getMessage() {
        return mMessage;
    }
}
