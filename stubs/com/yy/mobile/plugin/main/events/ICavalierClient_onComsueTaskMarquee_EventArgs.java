// Stand-in for the host's event: the server announces a user with a consume-task medal (or a noble) entering the room.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class ICavalierClient_onComsueTaskMarquee_EventArgs {
    private final long mUid;
    private final int mLevel;
    private final String mName;
    private final int mNobleLevel;
    private final Map<String, String> mExtendInfo;

    public ICavalierClient_onComsueTaskMarquee_EventArgs(long uid, int level, String name, int nobleLevel, Map<String, String> extendInfo) {
        mUid = uid;
        mLevel = level;
        mName = name;
        mNobleLevel = nobleLevel;
        mExtendInfo = extendInfo;
    }

    public long getUid() {
        return mUid;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getName() {
        return mName;
    }

    public int getNobleLevel() {
        return mNobleLevel;
    }

    public Map<String, String> getmExtendInfo() {
        return mExtendInfo;
    }
}
