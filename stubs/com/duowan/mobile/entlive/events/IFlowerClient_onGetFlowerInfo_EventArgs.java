// Stand-in for the live SDK's event: the user's flowers.
package com.duowan.mobile.entlive.events;

public class IFlowerClient_onGetFlowerInfo_EventArgs {
    private final int mFlowerNum;

    public IFlowerClient_onGetFlowerInfo_EventArgs(int flowerNum) {
        mFlowerNum = flowerNum;
    }

    public int getFlowerNum() {
        return mFlowerNum;
    }
}
