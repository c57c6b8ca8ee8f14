// Stand-in for the host's event: run JavaScript on an activity's page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_exeJs_EventArgs {
    private final String mActName;
    private final String mJs;

    public IWebViewClient_exeJs_EventArgs(String actName, String js) {
        mActName = actName;
        mJs = js;
    }

    public String getActName() {
        return mActName;
    }

    public String getJs() {
        return mJs;
    }
}
