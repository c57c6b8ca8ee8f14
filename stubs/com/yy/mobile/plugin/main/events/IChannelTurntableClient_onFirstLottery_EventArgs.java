// Stand-in for the host's event: the turntable server tells that the user has never drawn (the first lottery is free).
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onFirstLottery_EventArgs {
}
