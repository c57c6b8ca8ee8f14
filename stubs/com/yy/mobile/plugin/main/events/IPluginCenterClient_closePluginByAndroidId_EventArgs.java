// Stand-in for the host's event: close a plug-in by its Android plug-in id.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_closePluginByAndroidId_EventArgs {
    private final String mAndroidId;

    public IPluginCenterClient_closePluginByAndroidId_EventArgs(String androidId) {
        mAndroidId = androidId;
    }

    public String getAndroidId() {
        return mAndroidId;
    }
}
