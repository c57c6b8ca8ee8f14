// Stand-in for the host's API type: the plug-in centre (other plug-ins, not here).
package com.yymobile.liveapi.plugincenter;

public interface PluginCenterApi {
    void closePlugin(long pluginId);

    void closePluginByAndroidId(String androidId);
}
