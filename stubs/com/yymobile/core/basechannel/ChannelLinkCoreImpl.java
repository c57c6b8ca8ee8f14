// Stand-in for the host's channel core: joining and leaving go to the channel server, which is
// not here: the requests are logged and the state follows them.
package com.yymobile.core.basechannel;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelState;

public class ChannelLinkCoreImpl implements IChannelLinkCore {
    private ChannelState mState = ChannelState.No_Channel;

    @Override
    public void joinChannel(long sid, long ssid) {
        MLog.info("ChannelLinkCore", "joinChannel sid=%d ssid=%d", sid, ssid);
        mState = ChannelState.In_Channel;
    }

    @Override
    public void leaveChannel() {
        MLog.info("ChannelLinkCore", "leaveChannel");
        mState = ChannelState.No_Channel;
    }

    @Override
    public ChannelState getChannelState() {
        return mState;
    }
}
