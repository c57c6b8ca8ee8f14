// Stand-in for the live SDK's event: the turn-chair server's answer about the user (diamond
// balance, today's winnings, the bets of the round by chair).
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class ITurnChairClient_onTurnChairUserInfo_EventArgs {
    public final int mResult;
    public final long mUid;
    public final long mDiamondNum;
    public final int mTodayNum;
    public final int mMaxNum;
    public final int mRoundNum;
    public final Map<Integer, Integer> mBetInfoMap;

    public ITurnChairClient_onTurnChairUserInfo_EventArgs(int result, long uid, long diamondNum, int todayNum,
                                                          int maxNum, int roundNum, Map<Integer, Integer> betInfoMap) {
        mResult = result;
        mUid = uid;
        mDiamondNum = diamondNum;
        mTodayNum = todayNum;
        mMaxNum = maxNum;
        mRoundNum = roundNum;
        mBetInfoMap = betInfoMap;
    }
}
