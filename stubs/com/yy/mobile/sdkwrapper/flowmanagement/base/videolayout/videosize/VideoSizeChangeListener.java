// Stand-in for the media SDK's video size listener.
package com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

public interface VideoSizeChangeListener {
    void onVideoSizeChanged(VideoSizeInfo info);
}
