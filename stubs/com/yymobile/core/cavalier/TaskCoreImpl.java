// Stand-in for the host's task core: queries to its server and the local states are logged. No server announced the user's own entry or granted a tail light here; the
// medals and the medal image config come from that server too: none, and no medal has an image url.
package com.yymobile.core.cavalier;

import android.content.Context;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.noble.NNobleEnterBroadCastEntity;

public class TaskCoreImpl implements ITaskCore {
    private static final String TAG = "TaskCore";

    @Override
    public UserMedalInfo getCurrentUserMedalInfo() {
        return null;
    }

    @Override
    public NNobleEnterBroadCastEntity getComsumeTaskEnterEntity() {
        return null;
    }

    @Override
    public void setComsumeTaskEnterReadState(boolean read) {
        MLog.info(TAG, "setComsumeTaskEnterReadState %b", read);
    }

    @Override
    public void quereyComsumeTaskInfo(long uid, long topSid, long subSid) {
        MLog.info(TAG, "quereyComsumeTaskInfo uid=%d sid=%d ssid=%d", uid, topSid, subSid);
    }

    @Override
    public void queryMedalUpdateInfo(long uid) {
        MLog.info(TAG, "queryMedalUpdateInfo uid=%d", uid);
    }

    @Override
    public void setComboTaskWebViewState(long uid, boolean show) {
        MLog.info(TAG, "setComboTaskWebViewState uid=%d %b", uid, show);
    }

    @Override
    public void setComsumeTaskWebViewState(long uid, boolean show) {
        MLog.info(TAG, "setComsumeTaskWebViewState uid=%d %b", uid, show);
    }

    @Override
    public void showTailDialog(Context context) {
        MLog.info(TAG, "showTailDialog: no tail light granted");
    }

    @Override
    public void setCommonMarqueeIsShow(boolean show) {
        MLog.info(TAG, "setCommonMarqueeIsShow %b", show);
    }

    @Override
    public String getMedalIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type) {
        return null;
    }

    @Override
    public String getTailLightIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type) {
        return null;
    }
}
