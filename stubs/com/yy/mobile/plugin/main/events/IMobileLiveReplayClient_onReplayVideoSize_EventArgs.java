// Stand-in for the host's event: the size of the replay's video on the screen is known.
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

public class IMobileLiveReplayClient_onReplayVideoSize_EventArgs {
    private final MediaVideoViewSize mVideoViewSize;

    public IMobileLiveReplayClient_onReplayVideoSize_EventArgs(MediaVideoViewSize videoViewSize) {
        mVideoViewSize = videoViewSize;
    }

    public MediaVideoViewSize getVideoViewSize() {
        return mVideoViewSize;
    }
}
