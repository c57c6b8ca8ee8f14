/*
 * Field-backed implementation: the setter overwrites the site and the getter returns whatever was
 * last set.
 */
package com.yy.mobile.ui.meidabasicvideoview;

/**
 * Keeps where the video layout last placed the second mic's video.
 */
public class MediaAuxiliaryVideoViewFrameCoreImpl implements IMediaAuxiliaryVideoViewFrameCore {
    /**
     * Null until the first set; it keeps the caller's own object, not a copy.
     */
    private MediaVideoViewSite mAuxiliaryVideoViewFrame;

    @Override
    public void setAuxiliaryVideoViewFrame(MediaVideoViewSite site) {
        mAuxiliaryVideoViewFrame = site;
    }

    @Override
    public MediaVideoViewSite getAuxiliaryVideoViewFrame() {
        return mAuxiliaryVideoViewFrame;
    }
}
