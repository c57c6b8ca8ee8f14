// Stand-in for the media SDK's video size report: the stream's size and mic, what caused it, and
// the layout's view of the screen (parent size, orientation, stream count).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoSizeInfo {
    public enum ChangeFrom { VIDEO_SIZE, VIDEO_STREAM }

    public int width;
    public int height;
    public int micNo;
    public ChangeFrom changeFrom = ChangeFrom.VIDEO_SIZE;
    public int parentWidth;
    public int parentHeight;
    public int videoCount;
    public boolean isVerticalOrientation = true;

    @Override
    public String toString() {
        return "VideoSizeInfo{" + width + "x" + height + ", micNo=" + micNo + ", from=" + changeFrom
                + ", parent=" + parentWidth + "x" + parentHeight + ", count=" + videoCount
                + ", vertical=" + isVerticalOrientation + "}";
    }
}
