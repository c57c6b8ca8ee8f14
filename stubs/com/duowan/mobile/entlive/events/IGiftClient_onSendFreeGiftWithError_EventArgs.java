// Stand-in for the live SDK's event: a free gift could not be sent.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.yyprotocol.core.Uint32;

public class IGiftClient_onSendFreeGiftWithError_EventArgs {
    private final Uint32 mResult;
    private final String mMsg;

    public IGiftClient_onSendFreeGiftWithError_EventArgs(Uint32 result, String msg) {
        mResult = result;
        mMsg = msg;
    }

    public Uint32 getResult() {
        return mResult;
    }

    public String getMsg() {
        return mMsg;
    }
}
