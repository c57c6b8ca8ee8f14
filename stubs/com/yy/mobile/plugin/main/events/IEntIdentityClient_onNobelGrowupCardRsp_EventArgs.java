// Stand-in for the host's event: the answer about the user's noble growth cards.
package com.yy.mobile.plugin.main.events;

public class IEntIdentityClient_onNobelGrowupCardRsp_EventArgs {
    private final int mResult;
    private final int mCount;

    public IEntIdentityClient_onNobelGrowupCardRsp_EventArgs(int result, int count) {
        mResult = result;
        mCount = count;
    }

    public int getResult() {
        return mResult;
    }

    public int getCount() {
        return mCount;
    }
}
