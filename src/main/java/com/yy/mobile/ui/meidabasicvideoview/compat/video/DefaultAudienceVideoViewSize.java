/*
 * Reads both screen dimensions and sorts them into a short side and a long side. It writes them
 * into parentWidth and parentHeight according to the report's orientation flag.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.video;

import android.content.Context;

import com.unionyy.mobile.spdt.annotation.SpdtActual;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.util.ResolutionUtils;

/**
 * The whole screen: its long side is the height in portrait and the width in landscape.
 */
@SpdtActual
public class DefaultAudienceVideoViewSize implements AudienceVideoViewSize {
    @Override
    public void updateVideoInfoSize(VideoSizeInfo sizeInfo, Context context) {
        int width = ResolutionUtils.getScreenWidth(context);
        int height = ResolutionUtils.getScreenHeight(context);
        // Sorting makes the result independent of the device's current rotation: 1080 and 2340
        // give 1080x2340 for a portrait report and 2340x1080 otherwise.
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        sizeInfo.parentWidth = sizeInfo.isVerticalOrientation ? shortSide : longSide;
        sizeInfo.parentHeight = sizeInfo.isVerticalOrientation ? longSide : shortSide;
    }
}
