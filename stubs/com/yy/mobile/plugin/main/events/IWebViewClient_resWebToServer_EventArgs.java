// Stand-in for the host's event: the server answers what an activity's page sent it.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_resWebToServer_EventArgs {
    private final String mActName;
    private final String mData;

    public IWebViewClient_resWebToServer_EventArgs(String actName, String data) {
        mActName = actName;
        mData = data;
    }

    public String getActName() {
        return mActName;
    }

    public String getData() {
        return mData;
    }
}
