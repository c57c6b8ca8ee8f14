// Stand-in for the host's subscribe core: following goes to the server, which is not here; the
// requests are logged.
package com.yymobile.core.subscribe;

import com.yy.mobile.util.log.MLog;

import java.util.List;

public class SubscribeCoreImpl implements ISubscribeCore {
    @Override
    public void subscribe(long uid) {
        MLog.info("SubscribeCore", "subscribe %d", uid);
    }

    @Override
    public void unSubscribe(long uid) {
        MLog.info("SubscribeCore", "unSubscribe %d", uid);
    }

    @Override
    public void queryBookAnchorBatchReq(long uid, List<Long> anchorUids) {
        MLog.info("SubscribeCore", "queryBookAnchorBatchReq %d %s", uid, anchorUids);
    }
}
