// Stand-in for the host's event: a page asks to open the turntable.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_requestOpenTurnTable_EventArgs {
}
