/*
 * Two public int fields and no methods; callers set and read them directly.
 */
package com.yy.mobile.ui.meidabasicvideoview;

/**
 * The size a video takes on the screen, in pixels: its width and its height.
 */
public class MediaVideoViewSize {
    public int screenWidth;
    public int videoHeight;
}
