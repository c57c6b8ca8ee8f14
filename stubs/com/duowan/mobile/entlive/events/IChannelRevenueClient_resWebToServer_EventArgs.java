// Stand-in for the host's event: the revenue server's answer to a request the activity's page made.
package com.duowan.mobile.entlive.events;

public class IChannelRevenueClient_resWebToServer_EventArgs {
    private final String mActName;
    private final String mData;

    public IChannelRevenueClient_resWebToServer_EventArgs(String actName, String data) {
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
