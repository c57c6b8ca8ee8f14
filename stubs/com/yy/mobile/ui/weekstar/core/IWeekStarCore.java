// Stand-in for the host's core interface IWeekStarCore (the week-star server; a core the host registers).
package com.yy.mobile.ui.weekstar.core;

public interface IWeekStarCore {
    /** Whether the user is in a room as its broadcaster (true) or as a viewer. */
    void setLiveMode(boolean liveMode);

    /** Asks for the anchor's place among this week's stars: IWeekStarClient_onWeekStarRankRsp. */
    void queryWeekStarRank(long anchorUid);

    /** Asks whether the week-star activity is on for the anchor: IWeekStarClient_onMobStarActRsp. */
    void queryMobStarAct(long anchorUid);
}
