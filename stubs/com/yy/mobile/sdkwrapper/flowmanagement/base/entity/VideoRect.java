// Stand-in for the media SDK's video view bounds, in pixels, with the scale mode.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoRect {
    public int left;
    public int top;
    public int width;
    public int height;
    public VideoScaleMode videoScaleMode;

    @Override
    public String toString() {
        return "VideoRect{" + left + "," + top + " " + width + "x" + height + " " + videoScaleMode + "}";
    }
}
