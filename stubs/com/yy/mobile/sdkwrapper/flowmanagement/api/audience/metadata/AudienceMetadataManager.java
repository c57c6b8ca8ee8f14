// Stand-in for the media SDK's stream metadata: whether the anchor paused the preview, as the
// stream (not here) last said.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata;

public class AudienceMetadataManager {
    private static final AudienceMetadataManager INSTANCE = new AudienceMetadataManager();
    private boolean mAnchorPreviewStop;
    private boolean mArenaLive;

    public static AudienceMetadataManager getInstance() {
        return INSTANCE;
    }

    public boolean isAnchorPreviewStop() {
        return mAnchorPreviewStop;
    }

    public void setAnchorPreviewStop(boolean stop) {
        mAnchorPreviewStop = stop;
    }

    /** True while the stream is an arena live (several anchors in one mixed stream). */
    public boolean isArenaLive() {
        return mArenaLive;
    }

    public void setArenaLive(boolean arenaLive) {
        mArenaLive = arenaLive;
    }
}
