// Stand-in for the live SDK's event: the swivel-chair round ended (by its clock or by a pause).
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_gameEnd_EventArgs {
    public final boolean mIsPause;

    public ITurnChairClient_gameEnd_EventArgs(boolean isPause) {
        mIsPause = isPause;
    }
}
