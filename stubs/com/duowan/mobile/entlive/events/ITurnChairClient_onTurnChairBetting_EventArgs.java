// Stand-in for the live SDK's event: the turn-chair server's answer to a bet or a clear (type 1 or
// 2), with the user's bets of the round by chair.
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class ITurnChairClient_onTurnChairBetting_EventArgs {
    public final int mResult;
    public final String mRoundId;
    public final int mType;
    public final int mTotalNum;
    public final long mCurTime;
    public final Map<Integer, Integer> mBetInfoMap;

    public ITurnChairClient_onTurnChairBetting_EventArgs(int result, String roundId, int type, int totalNum,
                                                         long curTime, Map<Integer, Integer> betInfoMap) {
        mResult = result;
        mRoundId = roundId;
        mType = type;
        mTotalNum = totalNum;
        mCurTime = curTime;
        mBetInfoMap = betInfoMap;
    }
}
