/*
 * Handles the landscape case: the video view fills the whole parent, and the mic sites divide the
 * parent width by the stream count. The scale mode depends on what caused the size change and on
 * whether the anchor's video is taller than it is wide.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.horizontal;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏，通用满屏
 *
 */
public class HorizontalFullParser extends AbsVideoLayoutParser {

    private static final String TAG = "HorizontalFullParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        // Accepts every info whose orientation flag is not vertical, whatever the stream count.
        return !sizeInfo.isVerticalOrientation;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        // 横屏时铺满父容器
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = getScaleMode(sizeInfo);

        videoRect.left = 0;
        // The origin is fixed at the parent's top-left corner.
        videoRect.top = 0; // 横屏不考虑竖屏的透明区域
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentHeight;
        return videoRect;
    }

    /**
     * 视频流引起的双麦变化时裁剪填充，否则主播竖屏视频时适应显示，横屏视频时裁剪填充
     */
    private VideoScaleMode getScaleMode(VideoSizeInfo sizeInfo) {
        // Example: a VIDEO_STREAM change with 2 streams clips. Otherwise, 720x1280 has width below
        // height and gets ASPECT_FIT, while 1280x720 or a square frame gets CLIP_TO_BOUNDS.
        if (sizeInfo.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_STREAM
                && sizeInfo.videoCount == 2) {
            // 裁剪填充模式
            return VideoScaleMode.CLIP_TO_BOUNDS;
        } else {
            // 主播宽 < 主播高时适应显示，否则裁剪填充
            boolean isAnchorVertical = sizeInfo.width < sizeInfo.height;
            return isAnchorVertical ? VideoScaleMode.ASPECT_FIT : VideoScaleMode.CLIP_TO_BOUNDS;
        }
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();
        // Guards the division by videoCount below; the empty list makes the controller post an
        // event with no sites.
        if (sizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return sites;
        }
        // 主麦
        MediaVideoViewSite firstSite = createMediaVideoViewSite(
                0,
                0,
                sizeInfo.parentWidth / sizeInfo.videoCount,
                sizeInfo.parentHeight,
                0);
        sites.add(firstSite);
        // 辅麦
        if (sizeInfo.videoCount > 1) {
            MediaVideoViewSite auxiliarySite = createMediaVideoViewSite(
                    sizeInfo.parentWidth / 2,
                    0,
                    sizeInfo.parentWidth / sizeInfo.videoCount,
                    sizeInfo.parentHeight,
                    0);
            sites.add(auxiliarySite);
        }
        return sites;
    }
}
