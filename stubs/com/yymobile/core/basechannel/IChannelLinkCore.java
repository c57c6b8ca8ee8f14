// Stand-in for the host's core interface IChannelLinkCore (the channel; a core the host registers).
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

import java.util.HashMap;
import java.util.List;

public interface IChannelLinkCore {
    void joinChannel(long sid, long ssid);

    void leaveChannel();

    ChannelState getChannelState();

    ChannelInfo getCurrentChannelInfo();

    boolean isGameTeplate();

    long getChannelOwUid();

    long getCurrentTopMicId();

    /** Whether the channel is under a police restriction (no chat). */
    boolean isChannelPOLICE();

    /** What the room was opened with besides the channel ("TinyVideoData", "channel_from", ...). */
    HashMap<String, String> getExtendInfo();

    /** The user's admin roles in the channel, null for a user without one. */
    List<Integer> getChannelAdminRoles(long uid);
}
