// Stand-in for the host's cavalier core: the device report to its server is accepted and logged;
// the knights come from that server, so none is known.
package com.yymobile.core.cavalier;

import com.yy.mobile.util.log.MLog;

public class CavalierCoreImpl implements ICavalierCore {
    @Override
    public void reportDeviceId() {
        MLog.info("CavalierCore", "reportDeviceId");
    }

    /** The knights come from the server, which is not here: none is known. */
    @Override
    public CavalierInfo getCavalierInfoByUid(long uid) {
        return null;
    }
}
