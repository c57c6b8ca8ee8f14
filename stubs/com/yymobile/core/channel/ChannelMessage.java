// Stand-in for the host's public-chat message (a line of the channel's message list).
package com.yymobile.core.channel;

public class ChannelMessage {
    public long sid;
    public long uid;
    public String nickname;
    public String text;

    public ChannelMessage() {
    }

    public ChannelMessage(ChannelMessage msg) {
        sid = msg.sid;
        uid = msg.uid;
        nickname = msg.nickname;
        text = msg.text;
    }
}
