// Stand-in for the host's core interface ITurnChairCore (a core the host registers): the
// swivel-chair game's server queries; the answers come as ITurnChairClient_* events.
package com.yymobile.core.turnchair;

import java.util.Map;

public interface ITurnChairCore {
    void queryTurnChairMain();

    void queryTurnChairUserInfo(long uid);

    void queryTurnChairPapular(String roundId);

    void queryTurnChairLottery(String roundId);

    void queryTurnChairPublic();

    void queryTurnChairRecord();

    void queryTurnChairMyRecord(long uid, int pageNo, int pageNum);

    /** type 1 bets betInfo (chair rank to diamonds), type 2 clears the user's bets of the round. */
    void queryTurnChairBetting(long uid, int type, String roundId, Map<Integer, Integer> betInfo);

    /** True while a round query waits for its answer. */
    boolean getQueryTurnChairMainState();

    int getLotteryConsummeTime();

    void setLotteryConsummeTime(int time);
}
