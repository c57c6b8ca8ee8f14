// Stand-in for the live SDK's event: whether the mic-queue panel shows.
package com.duowan.mobile.entlive.events;

public class IMicAudienceClient_onOnlineShowState_EventArgs {
    private final boolean mShow;

    public IMicAudienceClient_onOnlineShowState_EventArgs(boolean show) {
        mShow = show;
    }

    public boolean getShow() {
        return mShow;
    }
}
