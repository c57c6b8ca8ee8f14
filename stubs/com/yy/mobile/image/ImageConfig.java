// Stand-in for the host's image loading: the size an image is loaded at.
package com.yy.mobile.image;

public class ImageConfig {
    private final int mWidth;
    private final int mHeight;

    public ImageConfig(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static ImageConfig defaultImageConfig() {
        return new ImageConfig(0, 0);
    }

    public static ImageConfig defaultARGBImageConfig() {
        return new ImageConfig(0, 0);
    }

    public static ImageConfig fullImageConfig() {
        return new ImageConfig(0, 0);
    }

    public static ImageConfig bigImageConfig() {
        return new ImageConfig(720, 720);
    }

    public static ImageConfig smallImageConfig() {
        return new ImageConfig(100, 100);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** Identifies the size in cache keys. */
    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
