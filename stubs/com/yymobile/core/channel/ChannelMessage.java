// Stand-in for the host's message of a channel's public chat.
package com.yymobile.core.channel;

public class ChannelMessage {
    public String text;
}
