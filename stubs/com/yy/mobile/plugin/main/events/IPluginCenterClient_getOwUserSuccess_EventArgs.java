// Stand-in for the host's event: the plug-in operators were got.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_getOwUserSuccess_EventArgs {
    public IPluginCenterClient_getOwUserSuccess_EventArgs() {
    }
}
