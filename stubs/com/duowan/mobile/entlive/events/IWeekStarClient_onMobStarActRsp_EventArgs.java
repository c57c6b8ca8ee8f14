// Stand-in for the host's event: the week-star server's answer whether the week-star activity is
// on for an anchor, with the activity's page.
package com.duowan.mobile.entlive.events;

public class IWeekStarClient_onMobStarActRsp_EventArgs {
    private final long mAnchorUid;
    private final boolean mOpen;
    private final String mUrl;

    public IWeekStarClient_onMobStarActRsp_EventArgs(long anchorUid, boolean open, String url) {
        mAnchorUid = anchorUid;
        mOpen = open;
        mUrl = url;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public String getUrl() {
        return mUrl;
    }
}
