// Stand-in for the host's event: the multi-fight PK server's answer with the guests' contribution
// rank over rankDay days.
package com.yymobile.core.multifightpk;

import java.util.List;

public class MultiFightPK_OnQueryAllGuestContRank_EventArgs {
    public final int rankDay;
    public final List<GuestContRankInfo> list;

    public MultiFightPK_OnQueryAllGuestContRank_EventArgs(int rankDay, List<GuestContRankInfo> list) {
        this.rankDay = rankDay;
        this.list = list;
    }
}
