// Stand-in for the host's event: show the team competition notice page, full width at the top, height in dp.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_addTeamCompetNotice_EventArgs {
    private final String mUrl;
    private final int mHeight;

    public IWebViewClient_addTeamCompetNotice_EventArgs(String url, int height) {
        mUrl = url;
        mHeight = height;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getHeight() {
        return mHeight;
    }
}
