// Stand-in for the live SDK's event: as IGiftClient_onSendComboGift, with the combo count the gift
// server gave the send.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendNewComboGift_EventArgs {
    private final int mGiftType;
    private final int mNum;
    private final long mReceiveUid;
    private final int mCombo;

    public IGiftClient_onSendNewComboGift_EventArgs(int giftType, int num, long receiveUid, int combo) {
        mGiftType = giftType;
        mNum = num;
        mReceiveUid = receiveUid;
        mCombo = combo;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public int getNum() {
        return mNum;
    }

    public long getReceiveUid() {
        return mReceiveUid;
    }

    public int getCombo() {
        return mCombo;
    }
}
