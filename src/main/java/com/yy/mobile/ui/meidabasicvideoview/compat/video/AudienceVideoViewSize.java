/*
 * One-method contract for filling a VideoSizeInfo's size from a Context;
 * DefaultAudienceVideoViewSize, marked @SpdtActual, implements it.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.video;

import android.content.Context;

import com.unionyy.mobile.spdt.annotation.SpdtExpect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

/**
 * Writes the window size, bars included, into a video size report; a flavour may measure it its
 * own way.
 */
@SpdtExpect
public interface AudienceVideoViewSize {
    void updateVideoInfoSize(VideoSizeInfo sizeInfo, Context context);
}
