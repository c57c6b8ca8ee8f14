// Stand-in for the host's channel message type: a plug-in's notice.
package com.yymobile.liveapi.plugincenter;

import com.yymobile.core.channel.ChannelMessage;

public class PluginPublicMessage extends ChannelMessage {
}
