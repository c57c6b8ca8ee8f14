// Stand-in for the host's core interface IMediaCore (the media player; a core the host registers).
package com.yymobile.core.media;

public interface IMediaCore {
    void switchVoice(boolean on);

    /** Whether the channel's stream has video. */
    boolean channelHasVideo();
}
