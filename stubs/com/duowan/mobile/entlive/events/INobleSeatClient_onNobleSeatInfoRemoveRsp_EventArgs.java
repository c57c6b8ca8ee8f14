// Stand-in for the host's event: the noble-seat server's notice that a user left the noble seats.
package com.duowan.mobile.entlive.events;

public class INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs {
    private final long mUid;

    public INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs(long uid) {
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }
}
