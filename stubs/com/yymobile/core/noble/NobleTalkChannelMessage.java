// Stand-in for the host's channel message type: a noble's chat line (shown in the noble style).
package com.yymobile.core.noble;

import com.yymobile.core.channel.ChannelMessage;

public class NobleTalkChannelMessage extends ChannelMessage {
    /** The sender's noble level. */
    public int nobleLevel;
}
