// Stand-in for the host's cavalier core: the device report to its server is accepted and logged.
package com.yymobile.core.cavalier;

import com.yy.mobile.util.log.MLog;

public class CavalierCoreImpl implements ICavalierCore {
    @Override
    public void reportDeviceId() {
        MLog.info("CavalierCore", "reportDeviceId");
    }
}
