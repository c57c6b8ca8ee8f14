// Stand-in for the live SDK's event: flowers could not be sent.
package com.duowan.mobile.entlive.events;

public class IFlowerClient_onFlowerErrorResult_EventArgs {
    private final String mMsg;

    public IFlowerClient_onFlowerErrorResult_EventArgs(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
