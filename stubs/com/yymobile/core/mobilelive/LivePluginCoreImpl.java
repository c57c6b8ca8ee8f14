// Stand-in for the host's live plug-in core: queries to its server are accepted and logged.
package com.yymobile.core.mobilelive;

import com.yy.mobile.util.log.MLog;

public class LivePluginCoreImpl implements ILivePluginCore {
    @Override
    public void queryNobelGrowupCard(long uid) {
        MLog.info("LivePluginCore", "queryNobelGrowupCard uid=%d", uid);
    }
}
