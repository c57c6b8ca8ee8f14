/*
 * Each call lays out one mic from sizeInfo.micNo. Mic 0 spans the parent; any other mic gets a
 * window one third of the parent width wide, inset 10 dp from the right edge and lowered by the
 * top margin. Both crop to fill.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.PerMicLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;

/**
 * 竖屏，自己是连麦者：主播（0号麦）铺满屏幕，自己（1号麦）在顶部栏下方右侧的小窗
 */
public class NormalVerticalMeAsLinkerParser extends PerMicLayoutParser {

    private static final String TAG = "NormalVerticalMeAsLinkerParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        long myUid = LoginUtil.getUid();
        // Needs exactly two videos and a positive uid equal to the second stream's, so a uid of 0
        // never matches a second stream uid of 0.
        return sizeInfo.isVerticalOrientation && sizeInfo.videoCount == 2 && myUid > 0
                && myUid == VideoStreamCompat.getInstance().getSecondVideoStreamUid();
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        if (sizeInfo.micNo == 0) {
            videoRect.width = sizeInfo.parentWidth;
            videoRect.height = sizeInfo.parentHeight;
        } else {
            // 小窗：屏幕宽度的1/3，3:4
            videoRect.width = sizeInfo.parentWidth / 3;
            // For a 1080 px parent the window is 360x480; if 10 dp is 30 px, left is 1080 - 360 -
            // 30 = 690.
            videoRect.height = videoRect.width * 4 / 3;
            videoRect.left = sizeInfo.parentWidth - videoRect.width - (int) ResolutionUtils.convertDpToPixel(10, context);
            videoRect.top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context);
        }
        return videoRect;
    }
}
