// Stand-in for the host's event: go to the add-operator tab.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_goToAddUserTab_EventArgs {
    public IPluginCenterClient_goToAddUserTab_EventArgs() {
    }
}
