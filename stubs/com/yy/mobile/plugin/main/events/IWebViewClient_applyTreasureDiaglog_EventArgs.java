// Stand-in for the host's event: a web page (through the host's JS bridge) asked for the treasure
// dialog with its page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_applyTreasureDiaglog_EventArgs {
    private final String mUrl;

    public IWebViewClient_applyTreasureDiaglog_EventArgs(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
