// Stand-in for the host's big-winner core: requests to its server are accepted and logged; the
// server's answers (the BigWinner_* events on the host's bus) set the state that the core keeps.
package com.yy.mobile.ui.turntable.bigwinner;

import com.yy.mobile.RxBus;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnUpdateSeatInfo_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWatchRecordRsp_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class BigWinnerCoreImpl implements IBigWinnerCore {
    private static final String TAG = "BigWinnerCore";
    private volatile int mStatus;
    private volatile BigWinnerResults mWinnerResults;
    private volatile BigWinnerResults mWatchResults;
    private volatile Map<String, String> mSeatInfos = new HashMap<>();

    public BigWinnerCoreImpl() {
        RxBus bus = RxBus.getDefault();
        bus.register(BigWinner_OnGameStatusChanged_EventArgs.class).subscribe(e -> mStatus = e.getStatus());
        bus.register(BigWinner_OnGameActionResult_EventArgs.class).subscribe(e -> mStatus = e.getStatus());
        bus.register(BigWinner_OnUpdateSeatInfo_EventArgs.class).subscribe(e -> mSeatInfos = new HashMap<>(e.getSeatInfos()));
        bus.register(BigWinner_OnWinnerResultNotify_EventArgs.class).subscribe(e -> mWinnerResults = e.getResults());
        bus.register(BigWinner_OnWatchRecordRsp_EventArgs.class).subscribe(e -> mWatchResults = e.getResults());
    }

    @Override
    public void resetGameStatus() {
        mStatus = 0;
        mWinnerResults = null;
        mWatchResults = null;
        mSeatInfos = new HashMap<>();
    }

    @Override
    public void queryGameStatus() {
        MLog.info(TAG, "queryGameStatus");
    }

    @Override
    public void startGameMatching() {
        MLog.info(TAG, "startGameMatching");
    }

    @Override
    public Observable<Boolean> cancelGameMatching() {
        MLog.info(TAG, "cancelGameMatching");
        return RxBus.getDefault().register(BigWinner_OnGameActionResult_EventArgs.class)
                .firstElement().map(e -> e.getResult() == 0).toObservable();
    }

    @Override
    public void startWatch() {
        MLog.info(TAG, "startWatch");
    }

    @Override
    public void queryHistory(int type) {
        MLog.info(TAG, "queryHistory type=%d", type);
    }

    @Override
    public int getCurGameStatus() {
        return mStatus;
    }

    @Override
    public BigWinnerResults getWinnerResults() {
        return mWinnerResults;
    }

    @Override
    public BigWinnerResults getWatchResults() {
        return mWatchResults;
    }

    @Override
    public Map<String, String> getSeatInfos() {
        return mSeatInfos;
    }
}
