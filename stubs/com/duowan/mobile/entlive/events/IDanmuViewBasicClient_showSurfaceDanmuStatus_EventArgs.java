// Stand-in for the live SDK's event: the danmaku is to be drawn on the GPU surface (true) or on
// the canvas (false).
package com.duowan.mobile.entlive.events;

public class IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs {
    private final boolean mSurface;

    public IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs(boolean surface) {
        mSurface = surface;
    }

    public boolean isSurface() {
        return mSurface;
    }
}
