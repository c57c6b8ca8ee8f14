// Stand-in for the host's event: the server's broadcast of a noble's chat message for the common chat.
package com.yy.mobile.plugin.main.events;

public class IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs {
    private final long mTopSid;
    private final long mUid;
    private final String mNick;
    private final int mNobleLevel;
    private final String mMsg;

    public IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs(long topSid, long uid, String nick, int nobleLevel, String msg) {
        mTopSid = topSid;
        mUid = uid;
        mNick = nick;
        mNobleLevel = nobleLevel;
        mMsg = msg;
    }

    public long getTopSid() {
        return mTopSid;
    }

    public long getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public int getNobleLevel() {
        return mNobleLevel;
    }

    public String getMsg() {
        return mMsg;
    }
}
