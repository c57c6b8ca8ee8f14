// Stand-in for the host's event: whether the broadcast ended is kept as a replay.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_isNeedRecordResponse_EventArgs {
    private final boolean mIsNeed;

    public IMobileLiveClient_isNeedRecordResponse_EventArgs(boolean isNeed) {
        mIsNeed = isNeed;
    }

    public boolean getIsNeed() {
        return mIsNeed;
    }
}
