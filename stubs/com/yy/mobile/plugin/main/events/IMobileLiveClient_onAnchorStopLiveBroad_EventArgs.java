// Stand-in for the host's event: the anchor ended the live broadcast.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onAnchorStopLiveBroad_EventArgs {
}
