// Stand-in for the live SDK's event: a plug-in game's state changed.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.plugins.IPluginRenderApi;

public class IPluginsClient_onPluginStateChange_EventArgs {
    private final String mPluginId;
    private final IPluginRenderApi.State mState;

    public IPluginsClient_onPluginStateChange_EventArgs(String pluginId, IPluginRenderApi.State state) {
        mPluginId = pluginId;
        mState = state;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public IPluginRenderApi.State getState() {
        return mState;
    }
}
