// Stand-in for the host's event: the user was moved to another sub-channel.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onChannelTuoRenChanged_EventArgs {
}
