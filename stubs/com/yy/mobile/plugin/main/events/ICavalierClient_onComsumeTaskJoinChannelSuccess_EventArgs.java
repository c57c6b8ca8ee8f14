// Stand-in for the host's event: the server's answer to the user's own entry with a consume-task medal.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs {
    private final int mResult;
    private final long mUid;
    private final String mNick;
    private final int mLevel;
    private final int mNobleLevel;

    public ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs(int result, long uid, String nick, int level, int nobleLevel) {
        mResult = result;
        mUid = uid;
        mNick = nick;
        mLevel = level;
        mNobleLevel = nobleLevel;
    }

    public int getResult() {
        return mResult;
    }

    public long getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getNobleLevel() {
        return mNobleLevel;
    }
}
