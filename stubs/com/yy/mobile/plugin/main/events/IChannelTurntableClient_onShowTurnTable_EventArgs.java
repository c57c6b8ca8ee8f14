// Stand-in for the host's event: the host asks to show the turntable.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onShowTurnTable_EventArgs {
}
