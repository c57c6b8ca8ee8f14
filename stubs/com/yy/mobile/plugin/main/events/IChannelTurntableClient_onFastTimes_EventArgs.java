// Stand-in for the host's event: the turntable server tells how many fast (one-tap) lotteries the user has left.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onFastTimes_EventArgs {
    private final int mTimes;

    public IChannelTurntableClient_onFastTimes_EventArgs(int times) {
        mTimes = times;
    }

    public int getTimes() {
        return mTimes;
    }
}
