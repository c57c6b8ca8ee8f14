// Stand-in for the host's core interface IChannelLinkCore (the channel; a core the host registers).
package com.yymobile.core.basechannel;

public interface IChannelLinkCore {
    void joinChannel(long sid, long ssid);

    void leaveChannel();
}
