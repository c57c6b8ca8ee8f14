// Stand-in for the host's event: the turntable server's answer whether the room shows the turntable entry.
package com.duowan.mobile.entlive.events;

public class IChannelTurntableClient_onQueryTurnTableEntry_EventArgs {
    private final boolean mShow;

    public IChannelTurntableClient_onQueryTurnTableEntry_EventArgs(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}
