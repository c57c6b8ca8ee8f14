/*
 * Portrait per-mic parser that places each mic in one half of a band below the top margin. The
 * band spans the parent width and is three quarters of it tall.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.PerMicLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.util.ResolutionUtils;

/**
 * 竖屏，双麦：顶部栏下方4:3区域，0号麦在左半边，1号麦在右半边
 */
public class NormalVertical1v1Parser extends PerMicLayoutParser {

    private static final String TAG = "NormalVertical1v1Parser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        // Matches any portrait report; the video count is not checked.
        return sizeInfo.isVerticalOrientation;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.width = sizeInfo.parentWidth / 2;
        // Both halves share the band's height: a 1080 px parent gives 540x810 per mic, with mic 0
        // at x 0 and any other mic at x 540, each cropped to fill.
        videoRect.height = sizeInfo.parentWidth * 3 / 4;
        videoRect.left = sizeInfo.micNo == 0 ? 0 : videoRect.width;
        videoRect.top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context);
        return videoRect;
    }
}
