// Stand-in for the host's channel message type: a chat line in the noble style.
package com.yymobile.core.noble;

import com.yymobile.core.channel.ChannelMessage;

public class NobleChannelMessage extends ChannelMessage {
}
