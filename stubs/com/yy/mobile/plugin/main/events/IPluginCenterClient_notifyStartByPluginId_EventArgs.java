// Stand-in for the host's event: start a plug-in by its id.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_notifyStartByPluginId_EventArgs {
    private final String mPluginId;

    public IPluginCenterClient_notifyStartByPluginId_EventArgs(String pluginId) {
        mPluginId = pluginId;
    }

    public String getPluginId() {
        return mPluginId;
    }
}
