// Stand-in for the live SDK's event: the user's free gift was sent.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendFreeGift_EventArgs {
    private final int mGiftType;
    private final int mNum;

    public IGiftClient_onSendFreeGift_EventArgs(int giftType, int num) {
        mGiftType = giftType;
        mNum = num;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public int getNum() {
        return mNum;
    }
}
