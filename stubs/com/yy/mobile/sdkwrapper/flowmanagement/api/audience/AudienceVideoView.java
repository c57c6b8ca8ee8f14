// Stand-in for the media SDK's audience video view: it draws nothing and keeps the scale mode set on it.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import android.content.Context;
import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;

public class AudienceVideoView extends FrameLayout {
    private VideoScaleMode mScaleMode;

    public AudienceVideoView(Context context) {
        super(context);
    }

    public void setScaleMode(VideoScaleMode scaleMode) {
        mScaleMode = scaleMode;
    }

    public VideoScaleMode getScaleMode() {
        return mScaleMode;
    }
}
