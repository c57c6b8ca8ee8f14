// Stand-in for the host's event: the big-winner server's answer to a start or cancel, with the game status after it.
package com.yy.mobile.ui.turntable.bigwinner.event;

public class BigWinner_OnGameActionResult_EventArgs {
    private final int mResult;
    private final int mStatus;

    public BigWinner_OnGameActionResult_EventArgs(int result, int status) {
        mResult = result;
        mStatus = status;
    }

    public int getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }
}
