// Stand-in for the host's core interface IBigWinnerCore (the big-winner game server).
package com.yy.mobile.ui.turntable.bigwinner;

import java.util.Map;

import io.reactivex.Observable;

public interface IBigWinnerCore {
    /** Forgets the round: status 0, no seats, no results. */
    void resetGameStatus();

    /** Asks the server for the game status (BigWinner_OnGameStatusChanged_EventArgs). */
    void queryGameStatus();

    void startGameMatching();

    /** True when the server cancelled the matching (its BigWinner_OnGameActionResult_EventArgs). */
    Observable<Boolean> cancelGameMatching();

    /** Asks for a round to watch (BigWinner_OnWatchRecordRsp_EventArgs). */
    void startWatch();

    /** Asks for past rounds, all (0) or the user's own (1) (BigWinner_OnQueryHistoryRsp_EventArgs). */
    void queryHistory(int type);

    int getCurGameStatus();

    BigWinnerResults getWinnerResults();

    BigWinnerResults getWatchResults();

    Map<String, String> getSeatInfos();
}
