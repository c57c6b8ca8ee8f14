// Stand-in for the host's event: the plug-in centre shows (true) or hides (false) its views.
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
