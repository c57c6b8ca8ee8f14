// Stand-in for the host's public-chat message (a line of the channel's message list).
package com.yymobile.core.channel;

public class ChannelMessage {
    public String text;

    public ChannelMessage() {
    }

    public ChannelMessage(ChannelMessage msg) {
        text = msg.text;
    }
}
