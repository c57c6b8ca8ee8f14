// Stand-in for the host's event: the user was logged in elsewhere and put out of the channel.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onCurrentMultiKick_EventArgs {
    private final boolean mKick;

    public IChannelLinkClient_onCurrentMultiKick_EventArgs(boolean kick) {
        mKick = kick;
    }

    public boolean getKick() {
        return mKick;
    }
}
