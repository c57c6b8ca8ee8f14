// Stand-in for the host's core interface IChannelLinkCore (the channel; a core the host registers).
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

import java.util.HashMap;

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

    /** Whether the user is the channel's owner (OW). */
    boolean isChannelOW();

    /** Whether the user is the channel's vice-president (VP). */
    boolean isChannelVP();

    /** Whether the channel is under a police restriction (no chat). */
    boolean isChannelPOLICE();

    /** What the room was opened with besides the channel ("TinyVideoData", "channel_from", ...). */
    HashMap<String, String> getExtendInfo();
}
