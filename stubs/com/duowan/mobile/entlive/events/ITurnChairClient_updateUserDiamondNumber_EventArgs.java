// Stand-in for the live SDK's event: diamonds given back to the user's balance (cleared bets).
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_updateUserDiamondNumber_EventArgs {
    public final long mUserDiamondNumber;

    public ITurnChairClient_updateUserDiamondNumber_EventArgs(long userDiamondNumber) {
        mUserDiamondNumber = userDiamondNumber;
    }
}
