// Stand-in for the host's event: the true-love server tells the user's first sign-in today in an anchor's true-love treasure.
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs {
    private final long mAnchorUid;
    private final boolean mFirstSignIn;

    public ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs(long anchorUid, boolean firstSignIn) {
        mAnchorUid = anchorUid;
        mFirstSignIn = firstSignIn;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public boolean isFirstSignIn() {
        return mFirstSignIn;
    }
}
