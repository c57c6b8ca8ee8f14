// Stand-in for the host's channel message type: a true-love notice.
package com.yymobile.core.truelove;

import com.yymobile.core.channel.ChannelMessage;

public class TrueLoveMessage extends ChannelMessage {
}
