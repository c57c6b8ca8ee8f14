// Stand-in for the host's event: the true-love server tells whether the user's true love with an anchor is overdue.
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_onQueryIsTLOverDue_EventArgs {
    private final long mAnchorUid;
    private final boolean mOverDue;

    public ITrueLoveClient_onQueryIsTLOverDue_EventArgs(long anchorUid, boolean overDue) {
        mAnchorUid = anchorUid;
        mOverDue = overDue;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public boolean isOverDue() {
        return mOverDue;
    }
}
