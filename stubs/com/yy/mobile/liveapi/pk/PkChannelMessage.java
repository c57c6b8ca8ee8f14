// Stand-in for the host's PK message of a channel (its text runs as a marquee).
package com.yy.mobile.liveapi.pk;

import com.yymobile.core.channel.ChannelMessage;

public class PkChannelMessage extends ChannelMessage {
}
