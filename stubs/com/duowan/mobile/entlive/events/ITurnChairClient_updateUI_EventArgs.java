// Stand-in for the live SDK's event: the swivel-chair round's phase and the seconds left in it.
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_updateUI_EventArgs {
    public final int mCurrentGameState;
    public final int mCurrentCountDown;

    public ITurnChairClient_updateUI_EventArgs(int currentGameState, int currentCountDown) {
        mCurrentGameState = currentGameState;
        mCurrentCountDown = currentCountDown;
    }
}
