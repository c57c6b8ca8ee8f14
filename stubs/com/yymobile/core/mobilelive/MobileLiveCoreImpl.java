// Stand-in for the host's phone-broadcasting core: broadcasting is not here, so the user never is.
// The server's requests are logged and kept (requests); its answers are the IMobileLiveClient_*
// events on the host's bus. The replay's play state and total time are kept.
package com.yymobile.core.mobilelive;

import android.graphics.Bitmap;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class MobileLiveCoreImpl implements IMobileLiveCoreEx {
    private static final String TAG = "MobileLiveCore";
    public final List<String> requests = new ArrayList<>();
    private final MobileLiveInfo mCurrentInfo = new MobileLiveInfo();
    private Bitmap mScreenshot;
    private boolean mReplayPlaying;
    private long mReplayTotalTime;

    private void request(String request) {
        MLog.info(TAG, request);
        requests.add(request);
    }

    @Override
    public boolean isLoginUserMobileLive() {
        return false;
    }

    @Override
    public void reportReplayFinish() {
        MLog.info(TAG, "reportReplayFinish");
    }

    @Override
    public MobileLiveType getMobileLiveType() {
        return MobileLiveType.MOBILE_LIVE_TYPE_NORMAL;
    }

    @Override
    public MobileLiveInfo getCurrentMobileLiveInfo() {
        return mCurrentInfo;
    }

    @Override
    public void isNeedRecord(String programId) {
        request("isNeedRecord " + programId);
    }

    @Override
    public Bitmap getMobileLiveCachedVideoScreenshot() {
        return mScreenshot;
    }

    @Override
    public void setMobileLiveCachedVideoScreenshotNull() {
        mScreenshot = null;
    }

    @Override
    public void deleteMobileLiveReplayHistories(List<String> programIds) {
        request("deleteMobileLiveReplayHistories " + programIds);
    }

    @Override
    public String getPricyBtnName() {
        return null;
    }

    @Override
    public String getPricyUrl() {
        return null;
    }

    @Override
    public void queryRecordListInfoHistory(long uid, int offset, int size) {
        request("queryRecordListInfoHistory " + uid + " " + offset + " " + size);
    }

    @Override
    public void queryLiveOverAchievement(String avatarUrl, String nickName) {
        request("queryLiveOverAchievement " + avatarUrl + " " + nickName);
    }

    @Override
    public void replayPlayOrPause(boolean playing) {
        mReplayPlaying = playing;
    }

    @Override
    public void setReplayTotalTime(long seconds) {
        mReplayTotalTime = seconds;
    }

    @Override
    public void cleanAllReplayInfo(String programId) {
        MLog.info(TAG, "cleanAllReplayInfo %s", programId);
    }

    @Override
    public void initLastTime() {
        MLog.info(TAG, "initLastTime");
    }
}
