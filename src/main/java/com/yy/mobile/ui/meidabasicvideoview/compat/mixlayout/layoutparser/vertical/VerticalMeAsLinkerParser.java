package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏，自己是连麦者（第二路流是自己）：铺满屏幕，主播和自己各占一半
 */
public class VerticalMeAsLinkerParser extends AbsVideoLayoutParser {

    private static final String TAG = "VerticalMeAsLinkerParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        long myUid = LoginUtil.getUid();
        return sizeInfo.isVerticalOrientation && sizeInfo.videoCount == 2 && myUid > 0
                && myUid == VideoStreamCompat.getInstance().getSecondVideoStreamUid();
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
