// Stand-in for the host's event: the big-winner server's results of the round the user plays.
package com.yy.mobile.ui.turntable.bigwinner.event;

import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;

public class BigWinner_OnWinnerResultNotify_EventArgs {
    private final BigWinnerResults mResults;

    public BigWinner_OnWinnerResultNotify_EventArgs(BigWinnerResults results) {
        mResults = results;
    }

    public BigWinnerResults getResults() {
        return mResults;
    }
}
