// Stand-in for the host's event: the true-love server's answer with the room (channel) of an
// anchor.
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_onQueryAnchorRoomId_EventArgs {
    private final long mAnchorUid;
    private final long mSid;

    public ITrueLoveClient_onQueryAnchorRoomId_EventArgs(long anchorUid, long sid) {
        mAnchorUid = anchorUid;
        mSid = sid;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public long getSid() {
        return mSid;
    }
}
