// Stand-in for the host's event: the server says a user with a consume-task medal entered the channel.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onComsumeTaskEnterChannel_EventArgs {
    private final long mUid;
    private final String mName;
    private final int mLevel;
    private final int mNobleType;

    public ICavalierClient_onComsumeTaskEnterChannel_EventArgs(long uid, String name, int level, int nobleType) {
        mUid = uid;
        mName = name;
        mLevel = level;
        mNobleType = nobleType;
    }

    public long getUid() {
        return mUid;
    }

    public String getName() {
        return mName;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getNobleType() {
        return mNobleType;
    }
}
