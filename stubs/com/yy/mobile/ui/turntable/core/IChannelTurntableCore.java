// Stand-in for the host's core interface IChannelTurntableCore (turntable and treasure server).
package com.yy.mobile.ui.turntable.core;

public interface IChannelTurntableCore {
    /** Grabs a gift's treasure; the answer is IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs. */
    void queryTurnTableGrabChest(String treasureId, String giftId);

    /** Asks whether the room shows the turntable entry; the answer is IChannelTurntableClient_onQueryTurnTableEntry_EventArgs. */
    void queryTurnTableEntry();

    /** Draws the turntable; the answer is IChannelTurntableClient_onLottery_EventArgs. */
    void queryTurnTableLottery(int times);
}
