// Stand-in for the host's event: the operators dialog's cancel button visibility.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_setCancelViewState_EventArgs {
    private final int mVisibility;

    public IPluginCenterClient_setCancelViewState_EventArgs(int visibility) {
        mVisibility = visibility;
    }

    public int getVisibility() {
        return mVisibility;
    }
}
