// Stand-in for the host's event: the channel's host-on-behalf (tuo ren) changed.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onChannelTuoRenChanged_EventArgs {
    private final long mUid;

    public IChannelLinkClient_onChannelTuoRenChanged_EventArgs(long uid) {
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }
}
