// Stand-in for the host's event: the server's answer which programmes the user has reserved.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs {
    private final Map<Integer, Boolean> mStatusMap;

    /** statusMap: event id to reserved. */
    public IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs(Map<Integer, Boolean> statusMap) {
        mStatusMap = statusMap;
    }

    public Map<Integer, Boolean> getStatusMap() {
        return mStatusMap;
    }
}
