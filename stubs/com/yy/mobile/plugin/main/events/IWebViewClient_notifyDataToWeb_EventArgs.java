// Stand-in for the host's event: hand data to an activity's page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_notifyDataToWeb_EventArgs {
    private final String mActName;
    private final String mData;

    public IWebViewClient_notifyDataToWeb_EventArgs(String actName, String data) {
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
