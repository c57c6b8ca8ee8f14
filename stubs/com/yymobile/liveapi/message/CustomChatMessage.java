// Stand-in for the host's channel message type: a line another plug-in put in the chat.
package com.yymobile.liveapi.message;

import com.yymobile.core.channel.ChannelMessage;

public class CustomChatMessage extends ChannelMessage {
}
