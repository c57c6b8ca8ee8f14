// Stand-in for the host's event: a page asked to close the web page it is in.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onJsCallCloseWeb_EventArgs {
}
