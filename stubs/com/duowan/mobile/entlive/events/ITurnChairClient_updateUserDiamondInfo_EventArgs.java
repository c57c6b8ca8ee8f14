// Stand-in for the live SDK's event: the user won diamonds in the swivel-chair round.
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_updateUserDiamondInfo_EventArgs {
    public final long mUserRewardDiamond;

    public ITurnChairClient_updateUserDiamondInfo_EventArgs(long userRewardDiamond) {
        mUserRewardDiamond = userRewardDiamond;
    }
}
