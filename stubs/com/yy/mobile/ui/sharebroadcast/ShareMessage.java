// Stand-in for the host's channel message type: someone shared the room.
package com.yy.mobile.ui.sharebroadcast;

import com.yymobile.core.channel.ChannelMessage;

public class ShareMessage extends ChannelMessage {
}
