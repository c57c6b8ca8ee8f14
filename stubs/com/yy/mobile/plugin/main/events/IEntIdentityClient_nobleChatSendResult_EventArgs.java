// Stand-in for the host's event: the server's answer to the user's noble chat message (0 = sent).
package com.yy.mobile.plugin.main.events;

public class IEntIdentityClient_nobleChatSendResult_EventArgs {
    private final int mResult;
    private final String mMsg;

    public IEntIdentityClient_nobleChatSendResult_EventArgs(int result, String msg) {
        mResult = result;
        mMsg = msg;
    }

    public int getResult() {
        return mResult;
    }

    /** The server's reason when the message was not sent. */
    public String getMsg() {
        return mMsg;
    }
}
