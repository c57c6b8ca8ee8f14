// Stand-in for the host's event: a join request for the channel the user is in already.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onRequestJoinChannelExist_EventArgs {
    private final long mSid;
    private final long mSsid;

    public IChannelLinkClient_onRequestJoinChannelExist_EventArgs(long sid, long ssid) {
        mSid = sid;
        mSsid = ssid;
    }

    public long getSid() {
        return mSid;
    }

    public long getSsid() {
        return mSsid;
    }
}
