package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical;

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
 * 竖屏，单路横屏或方形视频：顶部栏下方4:3区域，适应显示
 */
public class NormalVerticalSingle4v3Parser extends AbsVideoLayoutParser {

    private static final String TAG = "NormalVerticalSingle4v3Parser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        return sizeInfo.isVerticalOrientation && sizeInfo.videoCount < 2;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.ASPECT_FIT;
        videoRect.top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context);
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentWidth * 3 / 4;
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
