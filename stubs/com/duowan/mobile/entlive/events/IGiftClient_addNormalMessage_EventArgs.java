// Stand-in for the live SDK's event: a message for the gift area's message list.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.ChannelMessage;

public class IGiftClient_addNormalMessage_EventArgs {
    public final ChannelMessage mMessage;

    public IGiftClient_addNormalMessage_EventArgs(ChannelMessage message) {
        mMessage = message;
    }
}
