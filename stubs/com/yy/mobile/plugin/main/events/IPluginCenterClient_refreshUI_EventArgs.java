// Stand-in for the host's event: the plug-in centre's data changed.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_refreshUI_EventArgs {
    public IPluginCenterClient_refreshUI_EventArgs() {
    }
}
