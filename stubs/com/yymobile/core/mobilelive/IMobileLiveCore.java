// Stand-in for the host's core interface IMobileLiveCore (phone broadcasting; a core the host registers).
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
    boolean isLoginUserMobileLive();

    /** The report of a replay ended (its dialog closed). */
    void reportReplayFinish();

    MobileLiveType getMobileLiveType();

    MobileLiveInfo getCurrentMobileLiveInfo();

    /** Asks whether the broadcast is kept as a replay (IMobileLiveClient_isNeedRecordResponse_EventArgs). */
    void isNeedRecord(String programId);

    android.graphics.Bitmap getMobileLiveCachedVideoScreenshot();

    void setMobileLiveCachedVideoScreenshotNull();

    void deleteMobileLiveReplayHistories(java.util.List<String> programIds);

    String getPricyBtnName();

    String getPricyUrl();

    /** Asks for a page of the anchor's replays (IMobileLiveClient_onQueryRecordListInfo_EventArgs). */
    void queryRecordListInfoHistory(long uid, int offset, int size);

    void replayPlayOrPause(boolean playing);

    void setReplayTotalTime(long seconds);

    void cleanAllReplayInfo(String programId);

    void initLastTime();
}
