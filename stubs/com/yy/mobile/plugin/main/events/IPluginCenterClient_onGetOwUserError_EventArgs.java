// Stand-in for the host's event: getting the plug-in operators failed.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_onGetOwUserError_EventArgs {
    private final Exception mE;

    public IPluginCenterClient_onGetOwUserError_EventArgs(Exception e) {
        mE = e;
    }

    public Exception getE() {
        return mE;
    }
}
