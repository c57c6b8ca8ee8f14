// Stand-in for the host's channel message type: a noble's level-up notice.
package com.yymobile.core.noble;

import com.yymobile.core.channel.ChannelMessage;

public class NobleLevelUpgradeChannelMessage extends ChannelMessage {
}
