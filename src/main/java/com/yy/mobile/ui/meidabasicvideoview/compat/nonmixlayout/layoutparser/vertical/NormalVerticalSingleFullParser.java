/*
 * Portrait per-mic parser for a single video that is taller than it is wide; its view covers the
 * whole parent and crops to fill.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.PerMicLayoutParser;

/**
 * 竖屏，单路竖屏视频：铺满屏幕
 */
public class NormalVerticalSingleFullParser extends PerMicLayoutParser {

    private static final String TAG = "NormalVerticalSingleFullParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        // width < height is strict: 720x1280 matches, but a square such as 720x720 or an
        // unreported 0x0 fails.
        return sizeInfo.isVerticalOrientation && sizeInfo.videoCount < 2 && sizeInfo.width < sizeInfo.height;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        // For a 720x1280 video on a 1080x2340 parent, filling the height crops the sides of the
        // picture.
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentHeight;
        return videoRect;
    }
}
