// Stand-in for the live SDK's event: the turn-chair server's lottery result of a round (winning
// chair rank, multiple, the top winner's nick and reward).
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_onTurnChairLottery_EventArgs {
    public final int mResult;
    public final String mRoundId;
    public final int mRank;
    public final int mMultiple;
    public final String mNick;
    public final int mValue;

    public ITurnChairClient_onTurnChairLottery_EventArgs(int result, String roundId, int rank, int multiple,
                                                         String nick, int value) {
        mResult = result;
        mRoundId = roundId;
        mRank = rank;
        mMultiple = multiple;
        mNick = nick;
        mValue = value;
    }
}
