// Stand-in for the host's week-star core: its server is not here; requests are logged (the
// answers are the IWeekStarClient_* events on the plug-in's bus), the live mode is kept.
package com.yy.mobile.ui.weekstar.core;

import com.yy.mobile.util.log.MLog;

public class WeekStarCoreImpl implements IWeekStarCore {
    private static final String TAG = "WeekStarCore";
    private volatile boolean mLiveMode;

    @Override
    public void setLiveMode(boolean liveMode) {
        mLiveMode = liveMode;
        MLog.info(TAG, "setLiveMode %b", liveMode);
    }

    @Override
    public void queryWeekStarRank(long anchorUid) {
        MLog.info(TAG, "queryWeekStarRank anchor=%d liveMode=%b", anchorUid, mLiveMode);
    }

    @Override
    public void queryMobStarAct(long anchorUid) {
        MLog.info(TAG, "queryMobStarAct anchor=%d liveMode=%b", anchorUid, mLiveMode);
    }
}
