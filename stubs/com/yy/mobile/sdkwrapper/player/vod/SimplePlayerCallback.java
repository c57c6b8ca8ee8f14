// Stand-in for the media SDK's player callback that ignores every report its subclass does not take.
package com.yy.mobile.sdkwrapper.player.vod;

public abstract class SimplePlayerCallback implements PlayerCallback {
    @Override public void onVideoPlayerPosition(int left, int top, int width, int height) { }
    @Override public void onVideoLoadStart() { }
    @Override public void onVideoLoadFinished() { }
    @Override public void onVideoPlayStart() { }
    @Override public void onTotalTime(int length) { }
    @Override public void onProgressUpdate(int total, int progress) { }
    @Override public void onBuffering() { }
    @Override public void onCacheUpdate(int cacheProgress) { }
    @Override public void onVideoPlaying() { }
    @Override public void onVideoPlayPause() { }
    @Override public void onError(int errorno) { }
    @Override public void onRepeatlyPlayVideo(long seekTo) { }
    @Override public void onPlayEnd() { }
    @Override public void onPlayVideoSize(float videoWidth, float videoHeight) { }
    @Override public void onVideoPlayStop() { }
}
