// Stand-in for the host's event: a user's noble title changed.
package com.yy.mobile.plugin.main.events;

public class IEntIdentityClient_onNobleHonourChanged_EventArgs {
    private final long mUid;
    private final int mType;
    private final int mLevel;

    public IEntIdentityClient_onNobleHonourChanged_EventArgs(long uid, int type, int level) {
        mUid = uid;
        mType = type;
        mLevel = level;
    }

    public long getUid() {
        return mUid;
    }

    public int getType() {
        return mType;
    }

    public int getLevel() {
        return mLevel;
    }
}
