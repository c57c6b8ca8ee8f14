// Stand-in for the live SDK's event: the turn-chair server's most bet-on chair of the round.
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_onTurnChairPapular_EventArgs {
    public final int mResult;
    public final String mRoundId;
    public final int mRank;

    public ITurnChairClient_onTurnChairPapular_EventArgs(int result, String roundId, int rank) {
        mResult = result;
        mRoundId = roundId;
        mRank = rank;
    }
}
