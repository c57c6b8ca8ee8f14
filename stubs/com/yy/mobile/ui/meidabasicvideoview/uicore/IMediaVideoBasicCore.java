// Stand-in for the host's core interface IMediaVideoBasicCore (the video view; a core the host registers).
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import android.widget.ImageView;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

public interface IMediaVideoBasicCore {
    void setMicCardUrl(String url, String landscapeUrl, ImageView.ScaleType scaleType);

    /** Where the first mic's video is; the player is not here, so it fills the screen (style 0). */
    default MediaVideoViewSite getFirstVideoViewFrame() {
        return new MediaVideoViewSite();
    }

    /** The video layout placed the first mic's video here. */
    void setFirstVideoViewFrame(MediaVideoViewSite site);

    /** True while the video is stopped (audio mode). */
    boolean getVideoStopFlag();

    /** Shows the loading view while the line changes. */
    void showLineChangeVideoLoading(boolean show);

    /** The video view's mode flags. */
    MediaVideoModeInfo getMediaVideoModeInfo();
}
