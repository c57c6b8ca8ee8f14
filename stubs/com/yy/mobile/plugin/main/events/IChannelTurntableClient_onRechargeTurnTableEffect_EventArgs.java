// Stand-in for the host's event: the turntable server tells of a recharge that gave turntable tickets.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs {
    private final int mTickets;

    public IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs(int tickets) {
        mTickets = tickets;
    }

    public int getTickets() {
        return mTickets;
    }
}
