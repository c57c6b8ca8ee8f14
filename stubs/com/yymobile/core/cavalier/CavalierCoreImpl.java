// Stand-in for the host's cavalier (task) core: queries to its server are accepted and logged (the
// answers come as the ICavalierClient_* events); the local states are kept. The server's date and
// new-user hint are unknown here. The knights too come from
// that server, so none is known.
package com.yymobile.core.cavalier;

import com.yy.mobile.util.log.MLog;

public class CavalierCoreImpl implements ICavalierCore {
    private static final String TAG = "CavalierCore";
    private int mNickCount = -1;
    private boolean mIconRedDotState;
    private boolean mWeakAppStarStateEffect;

    @Override
    public void reportDeviceId() {
        MLog.info(TAG, "reportDeviceId");
    }

    @Override
    public void queryTaskList(long uid) {
        MLog.info(TAG, "queryTaskList uid=%d", uid);
    }

    @Override
    public void queryCavalierInfo(long uid) {
        MLog.info(TAG, "queryCavalierInfo uid=%d", uid);
    }

    @Override
    public void queryTaskRewardList() {
        MLog.info(TAG, "queryTaskRewardList");
    }

    @Override
    public void queryTaskProgress(long uid) {
        MLog.info(TAG, "queryTaskProgress uid=%d", uid);
    }

    @Override
    public int getNickCount() {
        return mNickCount;
    }

    @Override
    public void clearNickCount() {
        mNickCount = -1;
    }

    @Override
    public String getDateStr() {
        return "";
    }

    @Override
    public boolean getIconRedDotState() {
        return mIconRedDotState;
    }

    @Override
    public void setIconRedDotState(boolean shown) {
        mIconRedDotState = shown;
    }

    @Override
    public boolean isWeakAppStarStateEffect() {
        return mWeakAppStarStateEffect;
    }

    @Override
    public void setAppStarStateEffect(boolean weak) {
        mWeakAppStarStateEffect = weak;
    }

    /** The knights come from the server, which is not here: none is known. */
    @Override
    public CavalierInfo getCavalierInfoByUid(long uid) {
        return null;
    }
}
