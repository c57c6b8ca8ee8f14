// Stand-in for the host's event: a message of the channel came from the server (a chat line, a
// gift, a share, a follow, ...).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelMessage;

public class IChannelLinkClient_onChannelMessage_EventArgs {
    private final ChannelMessage mMessage;

    public IChannelLinkClient_onChannelMessage_EventArgs(ChannelMessage message) {
        mMessage = message;
    }

    public ChannelMessage getMessage() {
        return mMessage;
    }
}
