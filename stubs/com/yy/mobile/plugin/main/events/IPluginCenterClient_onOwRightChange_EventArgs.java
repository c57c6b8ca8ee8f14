// Stand-in for the host's event: the user's plug-in operator right changed.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_onOwRightChange_EventArgs {
    private final boolean mHasRight;

    public IPluginCenterClient_onOwRightChange_EventArgs(boolean hasRight) {
        mHasRight = hasRight;
    }

    public boolean isHasRight() {
        return mHasRight;
    }
}
