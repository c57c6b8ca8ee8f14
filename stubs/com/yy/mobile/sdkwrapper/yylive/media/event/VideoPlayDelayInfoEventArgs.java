// Stand-in for the host's event: the media SDK's play delay (ms) of the stream.
package com.yy.mobile.sdkwrapper.yylive.media.event;

public class VideoPlayDelayInfoEventArgs {
    public int playDelay;

    public VideoPlayDelayInfoEventArgs(int playDelay) {
        this.playDelay = playDelay;
    }
}
