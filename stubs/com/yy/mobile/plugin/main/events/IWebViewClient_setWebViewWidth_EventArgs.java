// Stand-in for the host's event: set the width (dp) of an activity's web layout.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_setWebViewWidth_EventArgs {
    private final String mActName;
    private final int mWidth;

    public IWebViewClient_setWebViewWidth_EventArgs(String actName, int width) {
        mActName = actName;
        mWidth = width;
    }

    public String getActName() {
        return mActName;
    }

    public int getWidth() {
        return mWidth;
    }
}
