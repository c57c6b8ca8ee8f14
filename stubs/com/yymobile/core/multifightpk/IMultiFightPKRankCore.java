// Stand-in for the host's core interface IMultiFightPKRankCore (the multi-fight PK rank server).
package com.yymobile.core.multifightpk;

import io.reactivex.Observable;

public interface IMultiFightPKRankCore {
    /** Asks for the guests' contribution rank over rankDay days; the observable gives the answers. */
    Observable<MultiFightPK_OnQueryAllGuestContRank_EventArgs> queryAllGuestContRank(int rankDay);
}
