/*
 * Base for per-mic parsers: a subclass computes one rectangle for the mic in sizeInfo, and
 * calculateMediaVideoViewSiteCompat wraps it as the only entry of the site list.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧模版：每个麦位一个视图，麦位的位置与它的视图相同
 */
public abstract class PerMicLayoutParser extends AbsVideoLayoutParser {

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = calculateVideoViewRect(context, sizeInfo);
        List<MediaVideoViewSite> sites = new ArrayList<>();
        // The style follows the top edge: a rectangle lowered below the top (top > 0) becomes
        // style 1, and one at the top becomes style 0.
        sites.add(createMediaVideoViewSite(videoRect.left, videoRect.top, videoRect.width, videoRect.height,
                videoRect.top > 0 ? 1 : 0));
        return sites;
    }
}
