// Stand-in for the media SDK's video stream list: the uids of the streams that play, in mic order;
// a change of their number is posted as VideoStreamListSizeChangeEvent, as the SDK does.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;

public class VideoStreamCompat {
    private static final VideoStreamCompat INSTANCE = new VideoStreamCompat();
    private long[] mStreamUids = new long[0];

    public static VideoStreamCompat getInstance() {
        return INSTANCE;
    }

    /** The streams now playing (what the SDK learns from the server). */
    public void setVideoStreams(long... uids) {
        boolean changed = uids.length != mStreamUids.length;
        mStreamUids = uids.clone();
        if (changed) {
            RxBus.getDefault().post(new VideoStreamListSizeChangeEvent(uids.length));
        }
    }

    public int getVideoStreamListSize() {
        return mStreamUids.length;
    }

    public long getFirstVideoStreamUid() {
        return mStreamUids.length > 0 ? mStreamUids[0] : 0;
    }

    public long getSecondVideoStreamUid() {
        return mStreamUids.length > 1 ? mStreamUids[1] : 0;
    }
}
