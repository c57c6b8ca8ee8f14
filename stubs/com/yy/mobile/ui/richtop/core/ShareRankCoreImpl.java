// Stand-in for the host's share-rank core: the request goes to the entertainment service stand-in
// (logged); the answer is the ShareRankRsp that the server sends (EntService.receive), kept per
// anchor.
package com.yy.mobile.ui.richtop.core;

import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.EntService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public class ShareRankCoreImpl implements IShareRankCore {
    private final Map<Long, List<ShareRankRsp.ShareRank>> mCache = new ConcurrentHashMap<>();

    @Override
    public long getCurrentChannelUid() {
        return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
    }

    @Override
    public List<ShareRankRsp.ShareRank> getCacheList(long uid) {
        return mCache.get(uid);
    }

    @Override
    public Observable<ShareRankRsp> makeRankListReqAsync(long uid) {
        MLog.info("ShareRankCore", "makeRankListReqAsync uid=%d", uid);
        return EntService.messages(ShareRankRsp.class).take(1)
                .doOnNext(answer -> mCache.put(uid, Arrays.asList(answer.list)))
                .toObservable().replay().autoConnect(0);
    }
}
