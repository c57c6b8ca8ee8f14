// Stand-in for the host's event: show or hide an activity's web layout.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_showOrHideWebByActId_EventArgs {
    private final String mActName;
    private final boolean mShow;

    public IWebViewClient_showOrHideWebByActId_EventArgs(String actName, boolean show) {
        mActName = actName;
        mShow = show;
    }

    public String getActName() {
        return mActName;
    }

    public boolean isShow() {
        return mShow;
    }
}
