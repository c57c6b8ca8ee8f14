// Stand-in for the host's event: the channel's mic queue (and so maybe its top mic) changed.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs {
    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs() {
    }
}
