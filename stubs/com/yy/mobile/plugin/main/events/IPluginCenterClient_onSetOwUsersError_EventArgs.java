// Stand-in for the host's event: setting the plug-in operators failed.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_onSetOwUsersError_EventArgs {
    private final Exception mE;

    public IPluginCenterClient_onSetOwUsersError_EventArgs(Exception e) {
        mE = e;
    }

    public Exception getE() {
        return mE;
    }
}
