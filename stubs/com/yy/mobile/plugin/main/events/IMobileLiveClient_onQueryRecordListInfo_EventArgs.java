// Stand-in for the host's event: the answer to an anchor's replay-list query (result 0: success).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.mobilelive.AnchorReplayInfo;

public class IMobileLiveClient_onQueryRecordListInfo_EventArgs {
    private final int mResult;
    private final long mUid;
    private final AnchorReplayInfo mRecordlist;

    public IMobileLiveClient_onQueryRecordListInfo_EventArgs(int result, long uid, AnchorReplayInfo recordlist) {
        mResult = result;
        mUid = uid;
        mRecordlist = recordlist;
    }

    public int getResult() {
        return mResult;
    }

    public long getUid() {
        return mUid;
    }

    public AnchorReplayInfo getRecordlist() {
        return mRecordlist;
    }
}
