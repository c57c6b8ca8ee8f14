// Stand-in for the host's event: a web page asks to close its activity window.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_closeActWindow_EventArgs {
    private final String mParams;

    public IWebViewClient_closeActWindow_EventArgs(String params) {
        mParams = params;
    }

    public String getParams() {
        return mParams;
    }
}
