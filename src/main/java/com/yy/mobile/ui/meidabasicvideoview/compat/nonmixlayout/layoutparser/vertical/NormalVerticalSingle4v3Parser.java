/*
 * Portrait per-mic parser for fewer than two videos. It fits the whole video inside a full-width
 * band below the top margin, three quarters of the parent width tall.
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
 * 竖屏，单路横屏或方形视频：顶部栏下方4:3区域，适应显示
 */
public class NormalVerticalSingle4v3Parser extends PerMicLayoutParser {

    private static final String TAG = "NormalVerticalSingle4v3Parser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        // Unlike NormalVerticalSingleFullParser, this test does not check the video's shape, so a
        // tall video also matches.
        return sizeInfo.isVerticalOrientation && sizeInfo.videoCount < 2;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.ASPECT_FIT;
        videoRect.top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context);
        videoRect.width = sizeInfo.parentWidth;
        // A 1080 px parent gives a 1080x810 band. PerMicLayoutParser marks it style 1 whenever the
        // converted top is above 0.
        videoRect.height = sizeInfo.parentWidth * 3 / 4;
        return videoRect;
    }
}
