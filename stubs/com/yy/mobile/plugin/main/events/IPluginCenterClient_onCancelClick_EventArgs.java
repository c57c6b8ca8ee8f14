// Stand-in for the host's event: editing the operators was cancelled.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_onCancelClick_EventArgs {
    public IPluginCenterClient_onCancelClick_EventArgs() {
    }
}
