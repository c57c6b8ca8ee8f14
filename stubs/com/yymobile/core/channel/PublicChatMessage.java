// Stand-in for the host's channel message type: a line that a user typed in the public chat.
package com.yymobile.core.channel;

public class PublicChatMessage extends ChannelMessage {
}
