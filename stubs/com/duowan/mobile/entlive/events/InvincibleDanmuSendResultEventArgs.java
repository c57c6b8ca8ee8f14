// Stand-in for the live SDK's event: the server's answer to an invincible danmaku sent (result 0:
// sent; else the message says why not).
package com.duowan.mobile.entlive.events;

public class InvincibleDanmuSendResultEventArgs {
    private final int mResult;
    private final String mMessage;

    public InvincibleDanmuSendResultEventArgs(int result, String message) {
        mResult = result;
        mMessage = message;
    }

    public int getResult() {
        return mResult;
    }

    public String getMessage() {
        return mMessage;
    }
}
