// Stand-in for the host's event: the rich-top server's answer with the contribution an anchor got
// this week.
package com.duowan.mobile.entlive.events;

public class IRichTopClient_onQueryWeekTotalRsp_EventArgs {
    private final long mAnchorUid;
    private final long mTotal;

    public IRichTopClient_onQueryWeekTotalRsp_EventArgs(long anchorUid, long total) {
        mAnchorUid = anchorUid;
        mTotal = total;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public long getTotal() {
        return mTotal;
    }
}
