// Stand-in for the media SDK's video-on-demand play request: what the player is asked to play.
package com.yy.mobile.sdkwrapper.player.vod;

public class PlayerPlayInfo {
    public String mPlayUrl;
    public long mResId;
    public long mOwnerId;
    public boolean isVRPlay;
    public float mCurrentHeightWidthRatio;
}
