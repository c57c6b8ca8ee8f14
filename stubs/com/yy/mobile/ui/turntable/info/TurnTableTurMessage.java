// Stand-in for the host's channel message type: a turntable notice.
package com.yy.mobile.ui.turntable.info;

import com.yymobile.core.channel.ChannelMessage;

public class TurnTableTurMessage extends ChannelMessage {
}
