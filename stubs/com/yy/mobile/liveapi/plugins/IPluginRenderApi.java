// Stand-in for the host's API type (the plug-in implements it): the state of the plug-in games.
package com.yy.mobile.liveapi.plugins;

public abstract class IPluginRenderApi {
    public enum State {
        UN_READY_STATE,
        READY_STATE,
        SELF_PLAYING_STATE,
        PK_PLAYING_STATE
    }

    public abstract State getPluginState(String pluginId);
}
