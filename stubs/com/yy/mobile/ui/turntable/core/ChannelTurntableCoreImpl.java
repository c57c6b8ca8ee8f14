// Stand-in for the host's turntable core: its server is not here; a grab is accepted and logged, and
// the server's answers reach the code as the IChannelTurntableClient_* events on the host's bus.
package com.yy.mobile.ui.turntable.core;

import com.yy.mobile.util.log.MLog;

public class ChannelTurntableCoreImpl implements IChannelTurntableCore {
    @Override
    public void queryTurnTableGrabChest(String treasureId, String giftId) {
        MLog.info("ChannelTurntableCore", "queryTurnTableGrabChest treasure=%s gift=%s", treasureId, giftId);
    }

    @Override
    public void queryTurnTableEntry() {
        MLog.info("ChannelTurntableCore", "queryTurnTableEntry");
    }

    @Override
    public void queryTurnTableLottery(int times) {
        MLog.info("ChannelTurntableCore", "queryTurnTableLottery times=%d", times);
    }
}
