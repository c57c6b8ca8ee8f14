package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.horizontal;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏，单路视频：铺满屏幕，竖屏视频适应显示
 */
public class NormalHorizontalSingleParser extends AbsVideoLayoutParser {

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
        videoRect.videoScaleMode = sizeInfo.width < sizeInfo.height ? VideoScaleMode.ASPECT_FIT : VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentHeight;
        return videoRect;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo sizeInfo) {
        // 每个麦位一个视图，位置与视图相同
        VideoRect videoRect = calculateVideoViewRect(context, sizeInfo);
        List<MediaVideoViewSite> sites = new ArrayList<>();
        sites.add(createMediaVideoViewSite(videoRect.left, videoRect.top, videoRect.width, videoRect.height,
                videoRect.top > 0 ? 1 : 0));
        return sites;
    }
}
