// Stand-in for the host's event: the turntable server's answer to a lottery: result 0 on success, the sector (0-7) the pointer stops at, and the prize.
package com.duowan.mobile.entlive.events;

public class IChannelTurntableClient_onLottery_EventArgs {
    private final int mResult;
    private final int mIndex;
    private final int mGiftType;
    private final int mGiftNum;

    public IChannelTurntableClient_onLottery_EventArgs(int result, int index, int giftType, int giftNum) {
        mResult = result;
        mIndex = index;
        mGiftType = giftType;
        mGiftNum = giftNum;
    }

    public int getResult() {
        return mResult;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public int getGiftNum() {
        return mGiftNum;
    }
}
