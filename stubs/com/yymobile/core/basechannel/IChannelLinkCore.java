// Stand-in for the host's core interface IChannelLinkCore (the channel; a core the host registers).
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IChannelLinkCore {
    void joinChannel(long sid, long ssid);

    void leaveChannel();

    /** The sub-channels of the channel as the server last sent them (null until then). */
    List<ChannelInfo> getChannelInfoList();

    /** Asks the server for the sub-channels; the answer is IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs. */
    void requestChannelInfoList();

    /** The online count of each sub-channel, by sub sid, as the server last sent it. */
    Map<Long, Integer> getSubChannelOnline();

    /** Moves to the sub-channel; the answer is IChannelLinkClient_onJoinChannelSuccess_EventArgs or IChannelLinkClient_onChangeChannelError_EventArgs. */
    void changeSubChannel(long topSid, long subSid, boolean hasPassword, String password, String templateId, Map<String, String> extendInfo);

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

    /** The user's admin roles in the channel, null for a user without one. */
    List<Integer> getChannelAdminRoles(long uid);
}
