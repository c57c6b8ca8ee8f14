// Stand-in for the host's event: the server's answer with the channel's sub-channels.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;
import com.yymobile.core.channel.ChannelInfo;

import java.util.List;

public class IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs {
    private final List<ChannelInfo> mInfoList;
    private final CoreError mError;

    public IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(List<ChannelInfo> infoList, CoreError error) {
        mInfoList = infoList;
        mError = error;
    }

    public List<ChannelInfo> getInfoList() {
        return mInfoList;
    }

    public CoreError getError() {
        return mError;
    }
}
