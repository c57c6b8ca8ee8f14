// Stand-in for the host's channel message type: a notice line of the channel.
package com.yymobile.core.channel;

public class NoticeMessage extends ChannelMessage {
}
