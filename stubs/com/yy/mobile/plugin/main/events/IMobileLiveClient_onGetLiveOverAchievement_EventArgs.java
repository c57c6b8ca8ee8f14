// Stand-in for the host's event: the server's summary of a broadcast that ended.
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

public class IMobileLiveClient_onGetLiveOverAchievement_EventArgs {
    private final Uint32 mLiveCountNum;
    private final Uint32 mLiveTotalTimeNum;
    private final Uint32 mLiveTotalWatcherNum;
    private final int mLiveIncreaseFansNum;
    private final int mLiveBlueDiamond;
    private final String mFormatLine1;
    private final String mFormatLine2;
    private final String mSharedId;
    private final Map<String, String> mExtendMap;

    public IMobileLiveClient_onGetLiveOverAchievement_EventArgs(Uint32 liveCountNum, Uint32 liveTotalTimeNum, Uint32 liveTotalWatcherNum, int liveIncreaseFansNum, int liveBlueDiamond, String formatLine1, String formatLine2, String sharedId, Map<String, String> extendMap) {
        mLiveCountNum = liveCountNum;
        mLiveTotalTimeNum = liveTotalTimeNum;
        mLiveTotalWatcherNum = liveTotalWatcherNum;
        mLiveIncreaseFansNum = liveIncreaseFansNum;
        mLiveBlueDiamond = liveBlueDiamond;
        mFormatLine1 = formatLine1;
        mFormatLine2 = formatLine2;
        mSharedId = sharedId;
        mExtendMap = extendMap;
    }

    public Uint32 getLiveCountNum() {
        return mLiveCountNum;
    }

    public Uint32 getLiveTotalTimeNum() {
        return mLiveTotalTimeNum;
    }

    public Uint32 getLiveTotalWatcherNum() {
        return mLiveTotalWatcherNum;
    }

    public int getLiveIncreaseFansNum() {
        return mLiveIncreaseFansNum;
    }

    public int getLiveBlueDiamond() {
        return mLiveBlueDiamond;
    }

    public String getFormatLine1() {
        return mFormatLine1;
    }

    public String getFormatLine2() {
        return mFormatLine2;
    }

    public String getSharedId() {
        return mSharedId;
    }

    public Map<String, String> getExtendMap() {
        return mExtendMap;
    }
}
