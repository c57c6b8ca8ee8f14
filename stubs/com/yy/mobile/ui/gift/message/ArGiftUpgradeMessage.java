// Stand-in for the host's channel message type: an AR gift upgrade notice.
package com.yy.mobile.ui.gift.message;

import com.yymobile.core.channel.ChannelMessage;

public class ArGiftUpgradeMessage extends ChannelMessage {
}
