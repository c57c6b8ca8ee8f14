// Stand-in for the media SDK's quality of a stream line as the viewer sees it: its level and name.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class AudienceVideoQuality {
    private final VideoQuality mQuality;
    private final String mName;

    public AudienceVideoQuality(VideoQuality quality, String name) {
        mQuality = quality;
        mName = name;
    }

    public VideoQuality getQuality() {
        return mQuality;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
