// Stand-in for the host's table of plug-in games and their ids.
package com.yy.mobile.plugin;

import java.util.Arrays;
import java.util.List;

public enum Plugins {
    Arena("30"),
    FaceLiminate("31"),
    GreedyFace("32"),
    FightPk("33");

    private final String mPluginId;

    Plugins(String pluginId) {
        mPluginId = pluginId;
    }

    public String pluginId() {
        return mPluginId;
    }

    /** The games played in the live room. */
    public static List<Plugins> getLiveroomGames() {
        return Arrays.asList(Arena, FaceLiminate, GreedyFace);
    }
}
