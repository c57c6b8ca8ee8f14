// Stand-in for the live SDK's event: an AR gift could not be sent.
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onArGiftFailNotify_EventArgs {
    private final int mResult;
    private final String mMsg;

    public IArGiftClient_onArGiftFailNotify_EventArgs(int result, String msg) {
        mResult = result;
        mMsg = msg;
    }

    public int getResult() {
        return mResult;
    }

    public String getMsg() {
        return mMsg;
    }
}
