// Stand-in for the host's event: open an activity's web page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_startWebByActId_EventArgs {
    private final String mUrl;
    private final String mTitle;
    private final String mActName;
    private final boolean mFullScreen;
    private final boolean mTransparent;
    private final long mDelay;
    private final String mFrom;

    public IWebViewClient_startWebByActId_EventArgs(String url, String title, String actName, boolean fullScreen, boolean transparent, long delay, String from) {
        mUrl = url;
        mTitle = title;
        mActName = actName;
        mFullScreen = fullScreen;
        mTransparent = transparent;
        mDelay = delay;
        mFrom = from;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getActName() {
        return mActName;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public boolean isTransparent() {
        return mTransparent;
    }

    public long getDelay() {
        return mDelay;
    }

    public String getFrom() {
        return mFrom;
    }
}
