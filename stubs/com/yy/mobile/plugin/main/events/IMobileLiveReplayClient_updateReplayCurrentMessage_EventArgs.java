// Stand-in for the host's event: the replay reached the chat messages of its current time.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelMessage;

import java.util.List;

public class IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs {
    private final List<ChannelMessage> mMessages;

    public IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(List<ChannelMessage> messages) {
        mMessages = messages;
    }

    public List<ChannelMessage> getChannelMessagesList() {
        return mMessages;
    }
}
