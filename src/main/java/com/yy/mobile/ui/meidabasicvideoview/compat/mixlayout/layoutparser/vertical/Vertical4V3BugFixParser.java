/*
 * Adds no layout of its own: the rectangle and the sites come unchanged from Vertical4V3Parser.
 * Only the match test is replaced, and it also accepts negative sizes.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

/**
 * 竖屏，有视频流但还没有报出视频大小（宽或高为0）：按4:3显示，避免视频拉伸
 * (the 4:3 area of Vertical4V3Parser)
 */
public class Vertical4V3BugFixParser extends Vertical4V3Parser {

    private static final String TAG = "Vertical4V3BugFixParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        return sizeInfo.isVerticalOrientation && sizeInfo.videoCount > 0
                && (sizeInfo.width <= 0 || sizeInfo.height <= 0);
    }
}
