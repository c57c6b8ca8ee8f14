// Stand-in for the live SDK's event: the gift core sent the user's paid gift, which may be sent
// again as a combo.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendComboGift_EventArgs {
    private final int mGiftType;
    private final int mNum;
    private final long mReceiveUid;

    public IGiftClient_onSendComboGift_EventArgs(int giftType, int num, long receiveUid) {
        mGiftType = giftType;
        mNum = num;
        mReceiveUid = receiveUid;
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
}
