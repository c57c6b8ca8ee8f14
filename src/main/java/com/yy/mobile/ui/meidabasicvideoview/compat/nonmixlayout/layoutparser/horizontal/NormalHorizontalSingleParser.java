/*
 * Landscape per-mic parser for fewer than two videos. The single view always covers the whole
 * parent, and only the scale mode depends on the video's shape.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.horizontal;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.PerMicLayoutParser;

/**
 * 横屏，单路视频：铺满屏幕，竖屏视频适应显示
 */
public class NormalHorizontalSingleParser extends PerMicLayoutParser {

    private static final String TAG = "NormalHorizontalSingleParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        return !sizeInfo.isVerticalOrientation && sizeInfo.videoCount < 2;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        // A video taller than it is wide, such as 720x1280, is fitted inside with bars at its
        // sides; 1280x720, a square, or an unreported 0x0 is cropped to fill.
        videoRect.videoScaleMode = sizeInfo.width < sizeInfo.height ? VideoScaleMode.ASPECT_FIT : VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentHeight;
        return videoRect;
    }
}
