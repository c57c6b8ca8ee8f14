// Stand-in for the host's event: the server updates a revenue competition activity's page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_updateCompetRevenueAct_EventArgs {
    private final String mActName;
    private final String mData;

    public IWebViewClient_updateCompetRevenueAct_EventArgs(String actName, String data) {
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
