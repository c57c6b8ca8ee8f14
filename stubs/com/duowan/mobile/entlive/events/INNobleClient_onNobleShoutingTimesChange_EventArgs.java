// Stand-in for the host's event: the noble server's answer on the user's shouting times left
// (result 0: the count is mTimes; otherwise mErrorTip says why).
package com.duowan.mobile.entlive.events;

public class INNobleClient_onNobleShoutingTimesChange_EventArgs {
    public final int mTimes;
    public final int mResult;
    public final String mErrorTip;

    public INNobleClient_onNobleShoutingTimesChange_EventArgs(int times, int result, String errorTip) {
        mTimes = times;
        mResult = result;
        mErrorTip = errorTip;
    }
}
