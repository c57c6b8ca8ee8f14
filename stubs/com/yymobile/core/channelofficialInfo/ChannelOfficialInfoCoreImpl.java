// Stand-in for the host's official channel core: the roster, the previews and reservations come
// from the server, which is not here: the requests are logged, and its answers come as the
// IChannelOfficialInfoClient events. The expanded preview row is kept here.
package com.yymobile.core.channelofficialInfo;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;

public class ChannelOfficialInfoCoreImpl implements IChannelOfficialInfoCore {
    private int mPreviewExpandPos;

    @Override
    public OfficialInfo getOfficialProgramInfo(long sid) {
        return null;
    }

    @Override
    public void reqAnchorList(long topSid, long subSid) {
        MLog.info("ChannelOfficialInfoCore", "reqAnchorList %d %d", topSid, subSid);
    }

    @Override
    public void requestProgramPreList() {
        MLog.info("ChannelOfficialInfoCore", "requestProgramPreList");
    }

    @Override
    public void isReserveProgramPreState(List<Integer> eventIds) {
        MLog.info("ChannelOfficialInfoCore", "isReserveProgramPreState %s", eventIds);
    }

    @Override
    public void reserveProgramPreResult(int eventId, Uint32 act) {
        MLog.info("ChannelOfficialInfoCore", "reserveProgramPreResult %d %d", eventId, act.intValue());
    }

    @Override
    public int getPreviewExpandPos() {
        return mPreviewExpandPos;
    }

    @Override
    public void setPreviewExpandPos(int position) {
        mPreviewExpandPos = position;
    }
}
