// Stand-in for the host's event: the turntable server's broadcast that the room shows or hides the turntable entry.
package com.duowan.mobile.entlive.events;

public class IChannelTurntableClient_onBroadCastQueueEntry_EventArgs {
    private final boolean mShow;

    public IChannelTurntableClient_onBroadCastQueueEntry_EventArgs(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}
