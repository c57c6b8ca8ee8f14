// Stand-in for the host's core interface IChannelLinkCore (the channel; a core the host registers).
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

public interface IChannelLinkCore {
    void joinChannel(long sid, long ssid);

    void leaveChannel();

    ChannelState getChannelState();

    ChannelInfo getCurrentChannelInfo();

    boolean isGameTeplate();

    long getChannelOwUid();

    long getCurrentTopMicId();

    /** Adds a message to the channel's public-chat list. */
    void appendChannelMsg(ChannelMessage message);
}
