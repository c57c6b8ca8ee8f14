// Stand-in for the host's event: plug-in views show (true) or none is left.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_pluginCenterViewShow_EventArgs {
    private final boolean mShow;

    public IPluginCenterClient_pluginCenterViewShow_EventArgs(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}
