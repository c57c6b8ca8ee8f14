/*
 * Defines the contract each layout strategy fulfils for VideoLayoutController: a log tag, a
 * predicate on VideoSizeInfo, a view rectangle and a list of mic sites. The controller calls
 * intercept first, and only on true does it call calculateVideoViewRect and then
 * calculateMediaVideoViewSiteCompat.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.List;

/**
 * 视频尺寸布局解析器，用于解析视频角帧在不同情况下的布局以及参数
 *
 */
public abstract class AbsVideoLayoutParser {

    /**
     * 解析器的日志TAG
     *
     * @return 记录TAG
     */
    public abstract String getLogTag();

    /**
     * 拦截确定布局信息
     *
     * @param sizeInfo 视频尺寸大小信息
     * @return 返回true时表示拦截并执行 calculateVideoViewRect
     */
    public abstract boolean intercept(VideoSizeInfo sizeInfo);

    /**
     * 根据视频尺寸信息计算出可以显示的位置以及尺寸
     *
     * @param context  Context
     * @param sizeInfo 视频尺寸大小信息
     * @return VideoRect
     * @see VideoRect
     */
    public abstract VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo);

    /**
     * 适配，维持原有MediaVideoViewSite功能，麦克相关
     * @param context Context
     * @param videoSizeInfo  视频尺寸大小信息
     * @return 根据视频尺寸信息自定计算得到的MediaVideoViewSite
     */
    public abstract List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context,
                                                                               VideoSizeInfo videoSizeInfo);

    /**
     * Shared helper for subclasses that packs position, video size and style into a new
     * MediaVideoViewSite.
     */
    protected MediaVideoViewSite createMediaVideoViewSite(
            int x, int y, int videoWidth, int videoHeight, int style) {
        MediaVideoViewSite site = new MediaVideoViewSite();
        site.setViewX(x);
        site.setViewY(y);
        site.setVideoWidth(videoWidth);
        site.setVideoHeight(videoHeight);
        site.setStyle(style);
        return site;
    }
}
