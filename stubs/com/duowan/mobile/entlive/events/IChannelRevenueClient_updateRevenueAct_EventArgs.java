// Stand-in for the host's event: the revenue server's new data for an open activity.
package com.duowan.mobile.entlive.events;

public class IChannelRevenueClient_updateRevenueAct_EventArgs {
    private final String mActName;
    private final String mData;

    public IChannelRevenueClient_updateRevenueAct_EventArgs(String actName, String data) {
        mActName = actName;
        mData = data;
    }

    public String getActName() {
        return mActName;
    }

    public String getData() {
        return mData;
    }
}
