// Stand-in for the host's media core (the media player is not here): keeps whether voice is on.
package com.yymobile.core.media;

import com.yy.mobile.util.log.MLog;

public class MediaCoreImpl implements IMediaCore {
    private boolean mVoiceOn;

    @Override
    public void switchVoice(boolean on) {
        MLog.info("MediaCore", "switchVoice %b", on);
        mVoiceOn = on;
    }
}
