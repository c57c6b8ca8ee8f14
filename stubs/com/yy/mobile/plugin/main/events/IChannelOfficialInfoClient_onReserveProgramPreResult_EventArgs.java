// Stand-in for the host's event: the server's answer to reserving (act 0) or cancelling (act 1) a
// programme.
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

public class IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs {
    private final boolean mSuccess;
    private final int mEventId;
    private final Uint32 mAct;

    public IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs(boolean success, int eventId, Uint32 act) {
        mSuccess = success;
        mEventId = eventId;
        mAct = act;
    }

    public boolean getSuccess() {
        return mSuccess;
    }

    public int getEventId() {
        return mEventId;
    }

    public Uint32 getAct() {
        return mAct;
    }
}
