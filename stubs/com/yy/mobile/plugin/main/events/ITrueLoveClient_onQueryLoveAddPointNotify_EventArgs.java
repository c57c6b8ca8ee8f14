// Stand-in for the host's event: the true-love server tells the love points the user just got for an anchor.
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs {
    private final long mAnchorUid;
    private final int mPoint;

    public ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs(long anchorUid, int point) {
        mAnchorUid = anchorUid;
        mPoint = point;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public int getPoint() {
        return mPoint;
    }
}
