// Stand-in for the host's event: the week-star server's notice that an anchor's place among this week's stars changed.
package com.duowan.mobile.entlive.events;

public class IWeekStarClient_onWeekStarRankNotify_EventArgs {
    private final long mAnchorUid;
    private final int mRank;

    public IWeekStarClient_onWeekStarRankNotify_EventArgs(long anchorUid, int rank) {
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
