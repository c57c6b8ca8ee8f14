// Stand-in for the host's confession-wall core: the query goes to the server, which is not here;
// it is logged, and the answer arrives as IConfessionWallClient_onConfessionWallInfo_EventArgs.
package com.yymobile.core.comfessionwall;

import com.yy.mobile.util.log.MLog;

public class ConfessionWallCoreImpl implements IConfessionWallCore {
    @Override
    public void queryConfessionWall(long topSid, long subSid) {
        MLog.info("ConfessionWallCore", "queryConfessionWall sid=%d ssid=%d", topSid, subSid);
    }
}
