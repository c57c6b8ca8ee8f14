// Stand-in for the host's channel message.
package com.yymobile.core.channel;

public class ChannelMessage {
    public long sid;
    public long uid;
    public String nickname;
    public String text;
}
