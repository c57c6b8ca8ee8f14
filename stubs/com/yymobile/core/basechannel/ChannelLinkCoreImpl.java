// Stand-in for the host's channel core: joining and leaving go to the channel server, which is
// not here: the requests are accepted and logged.
package com.yymobile.core.basechannel;

import com.yy.mobile.util.log.MLog;

public class ChannelLinkCoreImpl implements IChannelLinkCore {
    @Override
    public void joinChannel(long sid, long ssid) {
        MLog.info("ChannelLinkCore", "joinChannel sid=%d ssid=%d", sid, ssid);
    }

    @Override
    public void leaveChannel() {
        MLog.info("ChannelLinkCore", "leaveChannel");
    }
}
