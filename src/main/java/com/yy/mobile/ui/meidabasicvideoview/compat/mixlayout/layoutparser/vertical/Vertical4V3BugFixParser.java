package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.util.ResolutionUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏，有视频流但还没有报出视频大小（宽或高为0）：按4:3显示，避免视频拉伸
 */
public class Vertical4V3BugFixParser extends AbsVideoLayoutParser {

    private static final String TAG = "Vertical4V3BugFixParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        return sizeInfo.isVerticalOrientation && sizeInfo.videoCount > 0
                && (sizeInfo.width <= 0 || sizeInfo.height <= 0);
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        // 4:3的视频区域在顶部栏下方，宽度铺满
        videoRect.videoScaleMode = sizeInfo.videoCount == 2 ? VideoScaleMode.CLIP_TO_BOUNDS : VideoScaleMode.ASPECT_FIT;
        videoRect.left = 0;
        videoRect.top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context);
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentWidth * 3 / 4;
        return videoRect;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();
        int top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context);
        int height = sizeInfo.parentWidth * 3 / 4;
        if (sizeInfo.videoCount < 2) {
            sites.add(createMediaVideoViewSite(0, top, sizeInfo.parentWidth, height, 1));
        } else {
            int half = sizeInfo.parentWidth / 2;
            sites.add(createMediaVideoViewSite(0, top, half, height, 1));
            sites.add(createMediaVideoViewSite(half, top, half, height, 1));
        }
        return sites;
    }
}
