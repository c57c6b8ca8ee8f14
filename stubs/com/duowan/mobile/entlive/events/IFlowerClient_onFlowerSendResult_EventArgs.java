// Stand-in for the live SDK's event: the result of sending flowers.
package com.duowan.mobile.entlive.events;

public class IFlowerClient_onFlowerSendResult_EventArgs {
    private final int mResult;
    private final int mNum;

    public IFlowerClient_onFlowerSendResult_EventArgs(int result, int num) {
        mResult = result;
        mNum = num;
    }

    public int getResult() {
        return mResult;
    }

    public int getNum() {
        return mNum;
    }
}
