// Stand-in for the host's event: the server's new-user hint (type 1: a diamond reward waits for a guest).
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskNickGuid_EventArgs {
    private final int mResult;
    private final int mHintType;
    private final int mCount;

    public ICavalierClient_onTaskNickGuid_EventArgs(int result, int hintType, int count) {
        mResult = result;
        mHintType = hintType;
        mCount = count;
    }

    public int getResult() {
        return mResult;
    }

    public int getHintType() {
        return mHintType;
    }

    public int getCount() {
        return mCount;
    }
}
