/*
 * Portrait parser for arena live rooms. The view rectangle comes from VerticalFullParser, covering
 * the parent and cropping to fill, and the site list is overridden to a single full-parent site.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏，擂台直播：混画铺满屏幕
 */
public class ArenaWatchParser extends VerticalFullParser {

    private static final String TAG = "ArenaWatchParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        return sizeInfo.isVerticalOrientation && AudienceMetadataManager.getInstance().isArenaLive();
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();
        // One site with style 0 regardless of videoCount, where VerticalFullParser would give two
        // half-width sites for two videos.
        sites.add(createMediaVideoViewSite(0, 0, sizeInfo.parentWidth, sizeInfo.parentHeight, 0));
        return sites;
    }
}
