// Stand-in for the host's event: the big-winner server's past rounds, all of them (type 0) or the user's own (type 1).
package com.yy.mobile.ui.turntable.bigwinner.event;

import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;

import java.util.List;

public class BigWinner_OnQueryHistoryRsp_EventArgs {
    private final int mType;
    private final List<BigWinnerResults> mRounds;

    public BigWinner_OnQueryHistoryRsp_EventArgs(int type, List<BigWinnerResults> rounds) {
        mType = type;
        mRounds = rounds;
    }

    public int getType() {
        return mType;
    }

    public List<BigWinnerResults> getRounds() {
        return mRounds;
    }
}
