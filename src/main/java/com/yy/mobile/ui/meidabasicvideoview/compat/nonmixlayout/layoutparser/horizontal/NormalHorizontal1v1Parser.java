/*
 * Landscape per-mic parser: each mic's view takes half the parent width and its full height,
 * cropped to fill, with mic 0 on the left.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.horizontal;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.PerMicLayoutParser;

/**
 * 横屏，双麦：左右各占一半，高度铺满
 */
public class NormalHorizontal1v1Parser extends PerMicLayoutParser {

    private static final String TAG = "NormalHorizontal1v1Parser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        // Matches every landscape report; the video count is not checked here.
        return !sizeInfo.isVerticalOrientation;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.width = sizeInfo.parentWidth / 2;
        videoRect.height = sizeInfo.parentHeight;
        // Any mic other than 0 goes on the right: with a 1920 px parent, mic 0 starts at x 0 and
        // mic 1 at x 960, both 960 wide.
        videoRect.left = sizeInfo.micNo == 0 ? 0 : videoRect.width;
        return videoRect;
    }
}
