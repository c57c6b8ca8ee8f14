// Stand-in for the host's event: the true-love server's answer with the room of an anchor's true-love group.
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_onQueryAnchorRoomId_EventArgs {
    private final long mAnchorUid;
    private final long mRoomId;

    public ITrueLoveClient_onQueryAnchorRoomId_EventArgs(long anchorUid, long roomId) {
        mAnchorUid = anchorUid;
        mRoomId = roomId;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public long getRoomId() {
        return mRoomId;
    }
}
