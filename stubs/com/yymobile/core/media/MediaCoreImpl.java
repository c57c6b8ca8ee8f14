// Stand-in for the host's media core (the media player is not here): keeps whether voice is on
// and whether the channel has video, as the player last said (setChannelHasVideo).
package com.yymobile.core.media;

import com.yy.mobile.util.log.MLog;

public class MediaCoreImpl implements IMediaCore {
    private boolean mVoiceOn;
    private boolean mChannelHasVideo;

    @Override
    public void switchVoice(boolean on) {
        MLog.info("MediaCore", "switchVoice %b", on);
        mVoiceOn = on;
    }

    @Override
    public boolean channelHasVideo() {
        return mChannelHasVideo;
    }

    public void setChannelHasVideo(boolean hasVideo) {
        mChannelHasVideo = hasVideo;
    }
}
