// Stand-in for the media SDK's event: the audience's video changed its play status.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus;

public class AudienceVideoPlayStatusEvent {
    public enum PlayStatus { PLAYING, STOPPED }

    public final PlayStatus playStatus;

    public AudienceVideoPlayStatusEvent(PlayStatus playStatus) {
        this.playStatus = playStatus;
    }
}
