// Stand-in for the host's public-chat message (a line of the channel's message list).
package com.yymobile.core.channel;

public class ChannelMessage {
    public enum ChannelMsgType {
        CUSTOMS_MESSAGE_TYPE,
        TURNCHAIR_MESSAGE_TYPE
    }

    public long uid;
    public String nickname;
    public String text;
    public CharSequence spannable;
    public ChannelMsgType channelMessageType;
    /** The group (pao sao) of a red-packet or song message, and its level. */
    public String paoSaoGroupName;
    public int paoSaoGroupLevel;

    public ChannelMessage() {
    }

    public ChannelMessage(ChannelMessage msg) {
        uid = msg.uid;
        nickname = msg.nickname;
        text = msg.text;
        spannable = msg.spannable;
        channelMessageType = msg.channelMessageType;
        paoSaoGroupName = msg.paoSaoGroupName;
        paoSaoGroupLevel = msg.paoSaoGroupLevel;
    }
}
