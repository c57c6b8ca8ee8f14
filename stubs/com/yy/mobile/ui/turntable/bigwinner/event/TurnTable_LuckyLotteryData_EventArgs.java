// Stand-in for the host's event: the turntable server's real-time lucky prize of the user.
package com.yy.mobile.ui.turntable.bigwinner.event;

public class TurnTable_LuckyLotteryData_EventArgs {
    private final int mGiftType;
    private final int mGiftNum;

    public TurnTable_LuckyLotteryData_EventArgs(int giftType, int giftNum) {
        mGiftType = giftType;
        mGiftNum = giftNum;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public int getGiftNum() {
        return mGiftNum;
    }
}
