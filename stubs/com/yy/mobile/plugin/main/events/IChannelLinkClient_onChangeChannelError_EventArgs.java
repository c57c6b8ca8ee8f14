// Stand-in for the host's event: the server refused the move to another sub-channel.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;
import com.yymobile.core.channel.ChannelInfo;

public class IChannelLinkClient_onChangeChannelError_EventArgs {
    private final long mTopSid;
    private final long mSubSid;
    private final ChannelInfo mBeforeChannelInfo;
    private final CoreError mError;

    public IChannelLinkClient_onChangeChannelError_EventArgs(long topSid, long subSid, ChannelInfo beforeChannelInfo, CoreError error) {
        mTopSid = topSid;
        mSubSid = subSid;
        mBeforeChannelInfo = beforeChannelInfo;
        mError = error;
    }

    public long getTopSid() {
        return mTopSid;
    }

    public long getSubSid() {
        return mSubSid;
    }

    public ChannelInfo getBeforeChannelInfo() {
        return mBeforeChannelInfo;
    }

    public CoreError getError() {
        return mError;
    }
}
