// Stand-in for the host's event: the week-star server's answer with an anchor's place among this week's stars (0: none).
package com.duowan.mobile.entlive.events;

public class IWeekStarClient_onWeekStarRankRsp_EventArgs {
    private final long mAnchorUid;
    private final int mRank;

    public IWeekStarClient_onWeekStarRankRsp_EventArgs(long anchorUid, int rank) {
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
