/*
 * Gives portrait-mode video the whole parent: the view rectangle spans parentWidth by parentHeight
 * and crops to fill. The sites cover the same area, split into left and right halves for two or
 * more videos. Subclasses keep both calculations and replace either the match test or the site
 * list.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏，竖屏的主播视频：铺满屏幕
 */
public class VerticalFullParser extends AbsVideoLayoutParser {

    private static final String TAG = "VerticalFullParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        // Matches every portrait report, whatever the video count or size.
        return sizeInfo.isVerticalOrientation;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        // 竖屏铺满父容器
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.left = 0;
        videoRect.top = 0;
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentHeight;
        return videoRect;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();
        if (sizeInfo.videoCount < 2) {
            sites.add(createMediaVideoViewSite(0, 0, sizeInfo.parentWidth, sizeInfo.parentHeight, 0));
        } else {
            // 双麦：左右各占一半
            int half = sizeInfo.parentWidth / 2;
            sites.add(createMediaVideoViewSite(0, 0, half, sizeInfo.parentHeight, 0));
            sites.add(createMediaVideoViewSite(half, 0, half, sizeInfo.parentHeight, 0));
        }
        return sites;
    }
}
