// Stand-in for the host's core interface IMobileLiveReplayCore (a core the host registers).
package com.yymobile.core.mobilelive;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

public interface IMobileLiveReplayCore {
    MediaVideoViewSize getReplayVideoSize();

    void checkReplayData(String programId, long cid, long sid, long startTime, int protocolType, long viewCount);

    void initReplayData(String programId, long cid, long sid, long startTime, int protocolType, long viewCount);
}
