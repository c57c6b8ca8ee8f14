// Stand-in for the host's event: the noble server's answer about the user's activity flash light
// (SetNobelActFlastLightRsp: whether it is on).
package com.yy.mobile.plugin.main.events;

public class IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs {
    private final int mResult;
    private final boolean mOpen;

    public IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs(int result, boolean open) {
        mResult = result;
        mOpen = open;
    }

    public int getResult() {
        return mResult;
    }

    public boolean isOpen() {
        return mOpen;
    }
}
