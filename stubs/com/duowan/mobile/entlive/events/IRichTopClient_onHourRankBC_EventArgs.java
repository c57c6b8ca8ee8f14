// Stand-in for the host's event: the all-channel broadcast of an anchor reaching the hour rank.
package com.duowan.mobile.entlive.events;

public class IRichTopClient_onHourRankBC_EventArgs {
    private final String mAnchorNick;
    private final int mRank;
    private final long mSid;

    public IRichTopClient_onHourRankBC_EventArgs(String anchorNick, int rank, long sid) {
        mAnchorNick = anchorNick;
        mRank = rank;
        mSid = sid;
    }

    public String getAnchorNick() {
        return mAnchorNick;
    }

    public int getRank() {
        return mRank;
    }

    public long getSid() {
        return mSid;
    }
}
