// Stand-in for the host's table of plug-in games, their plug-in ids and their task ids.
package com.yy.mobile.plugin;

import java.util.Arrays;
import java.util.List;

public enum Plugins {
    Arena("30", 30),
    FaceLiminate("31", 31),
    GreedyFace("32", 32),
    FightPk("33", 101);

    private final String mPluginId;
    private final long mTaskId;

    Plugins(String pluginId, long taskId) {
        mPluginId = pluginId;
        mTaskId = taskId;
    }

    public long taskId() {
        return mTaskId;
    }

    public String pluginId() {
        return mPluginId;
    }

    /** The games played in the live room. */
    public static List<Plugins> getLiveroomGames() {
        return Arrays.asList(Arena, FaceLiminate, GreedyFace);
    }
}
