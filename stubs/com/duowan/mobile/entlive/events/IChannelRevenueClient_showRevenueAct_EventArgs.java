// Stand-in for the host's event: the revenue server opens an activity of the channel (its page url; isPkAct: a PK activity).
package com.duowan.mobile.entlive.events;

public class IChannelRevenueClient_showRevenueAct_EventArgs {
    private final String mActName;
    private final String mUrl;
    private final boolean mIsPkAct;

    public IChannelRevenueClient_showRevenueAct_EventArgs(String actName, String url, boolean isPkAct) {
        mActName = actName;
        mUrl = url;
        mIsPkAct = isPkAct;
    }

    public String getActName() {
        return mActName;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean getIsPkAct() {
        return mIsPkAct;
    }
}
