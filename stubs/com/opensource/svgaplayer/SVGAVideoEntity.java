// Stand-in for the SVGA player's movie: its frame rate and frame count (the images are not drawn).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int mFps;
    private final int mFrames;

    public SVGAVideoEntity(int fps, int frames) {
        mFps = fps;
        mFrames = frames;
    }

    public int getFPS() {
        return mFps;
    }

    public int getFrames() {
        return mFrames;
    }
}
