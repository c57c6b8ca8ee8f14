// Stand-in for the host's event: add an activity's web layout at x, y with width, height (px).
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_addNewWebLayoutPX_EventArgs {
    private final String mActName;
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;

    public IWebViewClient_addNewWebLayoutPX_EventArgs(String actName, int x, int y, int width, int height) {
        mActName = actName;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public String getActName() {
        return mActName;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
