// Stand-in for the media SDK: whether the viewer watches video (false: audio only), as set.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable;

public class AudienceVideoEnableManager {
    private static final AudienceVideoEnableManager INSTANCE = new AudienceVideoEnableManager();
    private boolean mVideoEnable = true;

    public static AudienceVideoEnableManager getInstance() {
        return INSTANCE;
    }

    public boolean isVideoEnable() {
        return mVideoEnable;
    }

    public void setVideoEnable(boolean enable) {
        mVideoEnable = enable;
    }
}
