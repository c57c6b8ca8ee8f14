// Stand-in for the statistics SDK: events are logged, nothing is sent.
package com.yy.hiidostatis.api;

import com.yy.mobile.util.log.MLog;

public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        MLog.info("HiidoSDK", "reportTimesEvent uid=%d %s/%s", uid, eventId, label);
    }
}
