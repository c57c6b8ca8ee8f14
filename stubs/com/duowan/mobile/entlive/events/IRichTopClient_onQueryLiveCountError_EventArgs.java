// Stand-in for the host's event: the rich-top server could not tell an anchor's contributors.
package com.duowan.mobile.entlive.events;

public class IRichTopClient_onQueryLiveCountError_EventArgs {
    private final long mAnchorUid;

    public IRichTopClient_onQueryLiveCountError_EventArgs(long anchorUid) {
        mAnchorUid = anchorUid;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }
}
