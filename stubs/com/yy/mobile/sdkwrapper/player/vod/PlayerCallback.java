// Stand-in for the media SDK's video-on-demand player callback.
package com.yy.mobile.sdkwrapper.player.vod;

public interface PlayerCallback {
    void onVideoPlayerPosition(int left, int top, int width, int height);

    void onVideoLoadStart();

    void onVideoLoadFinished();

    void onVideoPlayStart();

    void onTotalTime(int length);

    void onProgressUpdate(int total, int progress);

    void onBuffering();

    void onCacheUpdate(int cacheProgress);

    void onVideoPlaying();

    void onVideoPlayPause();

    void onError(int errorno);

    void onRepeatlyPlayVideo(long seekTo);

    void onPlayEnd();

    void onPlayVideoSize(float videoWidth, float videoHeight);

    void onVideoPlayStop();
}
