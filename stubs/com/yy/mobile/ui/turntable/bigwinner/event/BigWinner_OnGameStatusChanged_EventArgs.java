// Stand-in for the host's event: the big-winner server's game status (0 idle, 1 matching, 2 matched, 3 drawing, 4 over).
package com.yy.mobile.ui.turntable.bigwinner.event;

public class BigWinner_OnGameStatusChanged_EventArgs {
    private final int mStatus;

    public BigWinner_OnGameStatusChanged_EventArgs(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
