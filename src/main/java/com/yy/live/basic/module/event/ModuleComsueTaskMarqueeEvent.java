/*
 * Event carrying a user's id, level, name, noble level and a map of extra string fields for a
 * marquee. All values are set once by the constructor and read back through getters.
 */
package com.yy.live.basic.module.event;

import java.util.Map;

/**
 * 专门用来让要求出现礼物等级（主机贡献等级）的模块出现的Marquee
 *
 */
public class ModuleComsueTaskMarqueeEvent extends BaseModuleEvent {

    private final long mUid;
    private final int mLevel;
    private final String mName;
    private final int mNobleLevel;
    /**
     * The only non-final field, though nothing reassigns it; the map is stored as passed, so later
     * changes by the caller show through getExtendInfo.
     */
    private Map<String, String> mExtendInfo;

    public ModuleComsueTaskMarqueeEvent(long uid, int level, String name, int nobleLevel, Map<String, String> extendInfo) {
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

    public Map<String, String> getExtendInfo() {
        return mExtendInfo;
    }
}
