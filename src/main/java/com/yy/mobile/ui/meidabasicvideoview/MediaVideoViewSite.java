/*
 * Mutable holder that layout parsers fill with a view's position, size and style. Fields stay 0
 * until set, and toString writes all five on one line.
 */
package com.yy.mobile.ui.meidabasicvideoview;

/**
 * Where a video view sits on the screen, in pixels, and its layout style: 0 full screen, 1 a
 * smaller video with room above and below it.
 */
public class MediaVideoViewSite {
    private int viewX;
    private int viewY;
    private int videoWidth;
    private int videoHeight;
    /**
     * Parsers set 1 for video lowered below a top margin and 0 otherwise.
     */
    private int style;

    public void setViewX(int viewX) {
        this.viewX = viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public void setViewY(int viewY) {
        this.viewY = viewY;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public String toString() {
        // x 0, y 414, 1080 by 810 and style 1 print as MediaVideoViewSite{x=0, y=414, 1080x810,
        // style=1}.
        return "MediaVideoViewSite{x=" + viewX + ", y=" + viewY + ", " + videoWidth + "x" + videoHeight
                + ", style=" + style + "}";
    }
}
