// Stand-in for the host's event: the channel's text was disabled or enabled for everyone.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onDisableAllText_EventArgs {
    private final boolean mDisable;

    public IChannelLinkClient_onDisableAllText_EventArgs(boolean disable) {
        mDisable = disable;
    }

    public boolean getDisable() {
        return mDisable;
    }
}
