// Stand-in for the host's true-love core: queries to its server are accepted and logged.
package com.yymobile.core.truelove;

import com.yy.mobile.util.log.MLog;

public class TrueLoveCoreImpl implements ITrueLoveCore {
    @Override
    public void queryAllTloveAnchor(long uid) {
        MLog.info("TrueLoveCore", "queryAllTloveAnchor uid=%d", uid);
    }
}
