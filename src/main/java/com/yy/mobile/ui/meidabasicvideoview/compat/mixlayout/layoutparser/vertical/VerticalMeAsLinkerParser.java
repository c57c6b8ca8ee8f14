/*
 * Changes only VerticalFullParser's match test; with exactly two videos, the inherited sites give
 * each stream one half.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

/**
 * 竖屏，自己是连麦者（第二路流是自己）：铺满屏幕，主播和自己各占一半 (VerticalFullParser's sites)
 */
public class VerticalMeAsLinkerParser extends VerticalFullParser {

    private static final String TAG = "VerticalMeAsLinkerParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        long myUid = LoginUtil.getUid();
        // A uid of 0 or below never matches, even when the second stream's uid is also 0.
        return sizeInfo.isVerticalOrientation && sizeInfo.videoCount == 2 && myUid > 0
                && myUid == VideoStreamCompat.getInstance().getSecondVideoStreamUid();
    }
}
