// Stand-in for the host's replay core: the replay's player is not here, so the video's size is not
// known until the player reports it (IMobileLiveReplayClient_onReplayVideoSize_EventArgs).
package com.yymobile.core.mobilelive;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

public class MobileLiveReplayCoreImpl implements IMobileLiveReplayCore {
    @Override
    public MediaVideoViewSize getReplayVideoSize() {
        return null;
    }

    @Override
    public void checkReplayData(String programId, long cid, long sid, long startTime, int protocolType, long viewCount) {
        com.yy.mobile.util.log.MLog.info("MobileLiveReplayCore", "checkReplayData %s %d %d", programId, cid, sid);
    }

    @Override
    public void initReplayData(String programId, long cid, long sid, long startTime, int protocolType, long viewCount) {
        com.yy.mobile.util.log.MLog.info("MobileLiveReplayCore", "initReplayData %s %d %d", programId, cid, sid);
    }
}
