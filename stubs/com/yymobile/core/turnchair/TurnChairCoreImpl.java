// Stand-in for the host's turn-chair core: queries to its server are accepted and logged; a round
// query stays pending until its answer (ITurnChairClient_onTurnChairMain_EventArgs) comes on the
// plug-in's bus.
package com.yymobile.core.turnchair;

import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMain_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class TurnChairCoreImpl implements ITurnChairCore {
    private static final String TAG = "TurnChairCore";
    private volatile boolean mMainPending;
    private volatile int mLotteryConsumeTime;
    private Disposable mMainAnswers;

    @Override
    public void queryTurnChairMain() {
        MLog.info(TAG, "queryTurnChairMain");
        mMainPending = true;
        Object bus = EventApi.getPluginBus("plugin_pluginunionlive");
        if (mMainAnswers == null && bus instanceof RxBus) {
            mMainAnswers = ((RxBus) bus).register(ITurnChairClient_onTurnChairMain_EventArgs.class)
                    .subscribe(answer -> mMainPending = false);
        }
    }

    @Override
    public void queryTurnChairUserInfo(long uid) {
        MLog.info(TAG, "queryTurnChairUserInfo uid=%d", uid);
    }

    @Override
    public void queryTurnChairPapular(String roundId) {
        MLog.info(TAG, "queryTurnChairPapular roundId=%s", roundId);
    }

    @Override
    public void queryTurnChairLottery(String roundId) {
        MLog.info(TAG, "queryTurnChairLottery roundId=%s", roundId);
    }

    @Override
    public void queryTurnChairPublic() {
        MLog.info(TAG, "queryTurnChairPublic");
    }

    @Override
    public void queryTurnChairRecord() {
        MLog.info(TAG, "queryTurnChairRecord");
    }

    @Override
    public void queryTurnChairMyRecord(long uid, int pageNo, int pageNum) {
        MLog.info(TAG, "queryTurnChairMyRecord uid=%d page=%d size=%d", uid, pageNo, pageNum);
    }

    @Override
    public void queryTurnChairBetting(long uid, int type, String roundId, Map<Integer, Integer> betInfo) {
        MLog.info(TAG, "queryTurnChairBetting uid=%d type=%d roundId=%s bets=%s", uid, type, roundId, betInfo);
    }

    @Override
    public boolean getQueryTurnChairMainState() {
        return mMainPending;
    }

    @Override
    public int getLotteryConsummeTime() {
        return mLotteryConsumeTime;
    }

    @Override
    public void setLotteryConsummeTime(int time) {
        mLotteryConsumeTime = time;
    }
}
