// Stand-in for the live SDK's event: a swivel chair turned (new public records exist).
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_chairChangeState_EventArgs {
    public final boolean mState;

    public ITurnChairClient_chairChangeState_EventArgs(boolean state) {
        mState = state;
    }
}
