// Stand-in for the media SDK's video size dispatcher: hands each size report of a stream to the
// listeners added.
package com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;

import java.util.ArrayList;
import java.util.List;

public class AudienceVideoSizeChangeEventHandler {
    private static final AudienceVideoSizeChangeEventHandler INSTANCE = new AudienceVideoSizeChangeEventHandler();
    private final List<VideoSizeChangeListener> mListeners = new ArrayList<>();

    public static AudienceVideoSizeChangeEventHandler getInstance() {
        return INSTANCE;
    }

    public void addListener(VideoSizeChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(VideoSizeChangeListener listener) {
        mListeners.remove(listener);
    }

    /** A stream reported its size (what the player does on its first frame and on a change). */
    public void onVideoSizeChanged(VideoSizeInfo info) {
        for (VideoSizeChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onVideoSizeChanged(info);
        }
    }
}
