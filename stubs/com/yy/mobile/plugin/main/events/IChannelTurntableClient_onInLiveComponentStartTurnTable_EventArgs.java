// Stand-in for the host's event: open the turntable inside the live room.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs {
}
