// Stand-in for the host's event: the report server's answer to a report (0 done, 1 repeated, -1 failed, -2 error) with the report's extend info.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IReportClient_onReport_EventArgs {
    private final int mCode;
    private final Map<String,String> mData;

    public IReportClient_onReport_EventArgs(int code, Map<String,String> data) {
        mCode = code;
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public Map<String,String> getData() {
        return mData;
    }
}
