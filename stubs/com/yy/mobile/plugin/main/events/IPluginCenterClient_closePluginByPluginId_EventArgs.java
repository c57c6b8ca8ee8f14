// Stand-in for the host's event: close a plug-in by its id.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_closePluginByPluginId_EventArgs {
    private final long mPluginId;

    public IPluginCenterClient_closePluginByPluginId_EventArgs(long pluginId) {
        mPluginId = pluginId;
    }

    public long getPluginId() {
        return mPluginId;
    }
}
