// Stand-in for the host's event: load the plug-in of a task.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_loadPluginByTaskId_EventArgs {
    private final long mTaskId;
    private final String mPluginId;

    public IPluginCenterClient_loadPluginByTaskId_EventArgs(long taskId, String pluginId) {
        mTaskId = taskId;
        mPluginId = pluginId;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public String getPluginId() {
        return mPluginId;
    }
}
