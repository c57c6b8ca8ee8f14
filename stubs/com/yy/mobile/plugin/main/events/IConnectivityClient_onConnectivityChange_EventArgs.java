// Stand-in for the host's event: the network connection changed.
package com.yy.mobile.plugin.main.events;

public class IConnectivityClient_onConnectivityChange_EventArgs {
    private final int mPreviousState;
    private final int mState;

    public IConnectivityClient_onConnectivityChange_EventArgs(int previousState, int state) {
        mPreviousState = previousState;
        mState = state;
    }

    public int getPreviousState() {
        return mPreviousState;
    }

    public int getState() {
        return mState;
    }
}
