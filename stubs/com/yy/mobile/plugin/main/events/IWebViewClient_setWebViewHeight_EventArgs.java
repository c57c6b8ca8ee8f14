// Stand-in for the host's event: set the height (dp) of an activity's web layout.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_setWebViewHeight_EventArgs {
    private final String mActName;
    private final int mHeight;

    public IWebViewClient_setWebViewHeight_EventArgs(String actName, int height) {
        mActName = actName;
        mHeight = height;
    }

    public String getActName() {
        return mActName;
    }

    public int getHeight() {
        return mHeight;
    }
}
