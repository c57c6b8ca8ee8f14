// Stand-in for the live SDK's event: the broadcast's orientation switches.
package com.duowan.mobile.entlive.events;

public class ILiveComponentClient_switchLiveOrientation_EventArgs {
    private final boolean mLandscape;
    private final boolean mFromUser;

    public ILiveComponentClient_switchLiveOrientation_EventArgs(boolean landscape, boolean fromUser) {
        mLandscape = landscape;
        mFromUser = fromUser;
    }

    public boolean isLandscape() {
        return mLandscape;
    }

    public boolean isFromUser() {
        return mFromUser;
    }
}
