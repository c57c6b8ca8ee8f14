// Stand-in for the live SDK's event: the flowers left.
package com.duowan.mobile.entlive.events;

public class IFlowerClient_onFlowerRemained_EventArgs {
    private final int mFlowerNum;

    public IFlowerClient_onFlowerRemained_EventArgs(int flowerNum) {
        mFlowerNum = flowerNum;
    }

    public int getFlowerNum() {
        return mFlowerNum;
    }
}
