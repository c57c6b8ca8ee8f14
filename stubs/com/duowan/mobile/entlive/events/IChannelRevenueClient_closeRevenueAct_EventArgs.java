// Stand-in for the host's event: the revenue server closes an activity of the channel.
package com.duowan.mobile.entlive.events;

public class IChannelRevenueClient_closeRevenueAct_EventArgs {
    private final String mActName;

    public IChannelRevenueClient_closeRevenueAct_EventArgs(String actName) {
        mActName = actName;
    }

    public String getActName() {
        return mActName;
    }
}
