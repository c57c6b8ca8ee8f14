// Stand-in for the live SDK's event: the answer to following the anchor from the program info.
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_onFollowResult_EventArgs {
    public final long mAnchorUid;
    public final boolean mSuccess;

    public IProgramInfoClient_onFollowResult_EventArgs(long anchorUid, boolean success) {
        mAnchorUid = anchorUid;
        mSuccess = success;
    }
}
