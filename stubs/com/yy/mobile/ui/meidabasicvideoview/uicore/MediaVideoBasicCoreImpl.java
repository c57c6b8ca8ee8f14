// Stand-in for the host's video view core (the media player is not here): keeps the mic card, the
// stop flag, whether the line-change loading view shows, and where the layout put the first video.
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import android.widget.ImageView;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.log.MLog;

public class MediaVideoBasicCoreImpl implements IMediaVideoBasicCore {
    private String mMicCardUrl;
    private boolean mVideoStopFlag;
    private boolean mLineChangeLoading;
    private MediaVideoViewSite mFirstVideoViewFrame = new MediaVideoViewSite();

    @Override
    public MediaVideoViewSite getFirstVideoViewFrame() {
        return mFirstVideoViewFrame;
    }

    @Override
    public void setFirstVideoViewFrame(MediaVideoViewSite site) {
        mFirstVideoViewFrame = site;
    }

    @Override
    public void setMicCardUrl(String url, String landscapeUrl, ImageView.ScaleType scaleType) {
        MLog.info("MediaVideoBasicCore", "setMicCardUrl %s", url);
        mMicCardUrl = url;
    }

    @Override
    public boolean getVideoStopFlag() {
        return mVideoStopFlag;
    }

    public void setVideoStopFlag(boolean stop) {
        mVideoStopFlag = stop;
    }

    @Override
    public void showLineChangeVideoLoading(boolean show) {
        MLog.info("MediaVideoBasicCore", "showLineChangeVideoLoading %b", show);
        mLineChangeLoading = show;
    }

    public boolean isLineChangeLoading() {
        return mLineChangeLoading;
    }

    private final MediaVideoModeInfo mModeInfo = new MediaVideoModeInfo();

    @Override
    public MediaVideoModeInfo getMediaVideoModeInfo() {
        return mModeInfo;
    }
}
