// Stand-in for the host's API type: a plug-in of the plug-in centre (its android id).
package com.yymobile.liveapi.plugincenter;

public class SinglePluginInfo {
    private final String mAndroidId;

    public SinglePluginInfo(String androidId) {
        mAndroidId = androidId;
    }

    public String getAndroidId() {
        return mAndroidId;
    }
}
