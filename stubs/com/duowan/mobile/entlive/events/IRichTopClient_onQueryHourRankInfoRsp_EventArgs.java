// Stand-in for the host's event: the rich-top server's answer with an anchor's place on the hour
// rank (0: not on it).
package com.duowan.mobile.entlive.events;

public class IRichTopClient_onQueryHourRankInfoRsp_EventArgs {
    private final long mAnchorUid;
    private final int mRank;

    public IRichTopClient_onQueryHourRankInfoRsp_EventArgs(long anchorUid, int rank) {
        mAnchorUid = anchorUid;
        mRank = rank;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public int getRank() {
        return mRank;
    }
}
