// Stand-in for the host's public chat message.
package com.yymobile.core.channel;

public class PublicChatMessage extends ChannelMessage {
}
