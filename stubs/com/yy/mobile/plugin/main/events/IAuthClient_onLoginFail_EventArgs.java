// Stand-in for the host's event: a login failed.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginFail_EventArgs {
    private final String mErr;
    private final int mThirdType;

    public IAuthClient_onLoginFail_EventArgs(String err, int thirdType) {
        mErr = err;
        mThirdType = thirdType;
    }

    public String getErr() {
        return mErr;
    }

    public int getThirdType() {
        return mThirdType;
    }
}
