// Stand-in for the host's multi-fight PK rank core: its server is not here; a query is logged and
// its answers are the MultiFightPK_OnQueryAllGuestContRank events posted on the host's bus.
package com.yymobile.core.multifightpk;

import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;

public class MultiFightPKRankCoreImpl implements IMultiFightPKRankCore {
    @Override
    public Observable<MultiFightPK_OnQueryAllGuestContRank_EventArgs> queryAllGuestContRank(int rankDay) {
        MLog.info("MultiFightPKRankCore", "queryAllGuestContRank rankDay=%d", rankDay);
        return RxBus.getDefault().register(MultiFightPK_OnQueryAllGuestContRank_EventArgs.class);
    }
}
