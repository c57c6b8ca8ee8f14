/*
 * Contract for storing and reading back one MediaVideoViewSite for the auxiliary video view.
 */
package com.yy.mobile.ui.meidabasicvideoview;

/**
 * The core that keeps the frame of the auxiliary (second) video view.
 */
public interface IMediaAuxiliaryVideoViewFrameCore {
    void setAuxiliaryVideoViewFrame(MediaVideoViewSite site);

    MediaVideoViewSite getAuxiliaryVideoViewFrame();
}
