// Stand-in for the live SDK's event: the turn-chair server's answer to the round query (round,
// phase, seconds left, the anchors on the chairs, the bet levels).
package com.duowan.mobile.entlive.events;

import java.util.ArrayList;
import java.util.Map;

public class ITurnChairClient_onTurnChairMain_EventArgs {
    public final int mResult;
    public final String mRoundId;
    public final int mPhase;
    public final int mLeftTime;
    public final ArrayList<Map<String, String>> mBankerInfo;
    public final ArrayList<Integer> mInfuseInfo;

    public ITurnChairClient_onTurnChairMain_EventArgs(int result, String roundId, int phase, int leftTime,
                                                      ArrayList<Map<String, String>> bankerInfo,
                                                      ArrayList<Integer> infuseInfo) {
        mResult = result;
        mRoundId = roundId;
        mPhase = phase;
        mLeftTime = leftTime;
        mBankerInfo = bankerInfo;
        mInfuseInfo = infuseInfo;
    }
}
