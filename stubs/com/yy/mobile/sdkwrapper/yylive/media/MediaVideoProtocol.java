// Stand-in for the media SDK (not here): keeps whether live audio is muted.
package com.yy.mobile.sdkwrapper.yylive.media;

public class MediaVideoProtocol {
    private volatile boolean mLiveAudioMuted;

    public static class Factory {
        private static final MediaVideoProtocol INSTANCE = new MediaVideoProtocol();

        public static MediaVideoProtocol get() {
            return INSTANCE;
        }
    }

    public void vodMuteLiveAudio(boolean mute) {
        mLiveAudioMuted = mute;
    }

    public boolean isLiveAudioMuted() {
        return mLiveAudioMuted;
    }
}
