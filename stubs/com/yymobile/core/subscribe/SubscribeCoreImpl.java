// Stand-in for the host's subscribe core: following goes to the server, which is not here; the
// requests are logged, and whom the user follows is what the server's answers last said.
package com.yymobile.core.subscribe;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscribeCoreImpl implements ISubscribeCore {
    private final Map<Long, Boolean> mSubscribed = new ConcurrentHashMap<>();

    public SubscribeCoreImpl() {
        RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class)
                .subscribe(answer -> mSubscribed.putAll(answer.getFriendList()));
        RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class)
                .filter(ISubscribeClient_onSubscribeResult_EventArgs::getSuccess)
                .subscribe(answer -> mSubscribed.put(answer.getAnchorUid(), true));
        RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class)
                .filter(ISubscribeClient_onUnSubscribeResult_EventArgs::getSuccess)
                .subscribe(answer -> mSubscribed.put(answer.getAnchorUid(), false));
    }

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

    @Override
    public boolean isQuerySubscribeResultHashMap(long anchorUid) {
        return mSubscribed.containsKey(anchorUid);
    }

    @Override
    public boolean getQuerySubscribeResultHashMap(long anchorUid) {
        return Boolean.TRUE.equals(mSubscribed.get(anchorUid));
    }
}
