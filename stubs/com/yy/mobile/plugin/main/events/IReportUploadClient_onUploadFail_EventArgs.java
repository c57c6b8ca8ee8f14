// Stand-in for the host's event: a screenshot upload of a report failed (context: who asked).
package com.yy.mobile.plugin.main.events;

public class IReportUploadClient_onUploadFail_EventArgs {
    private final String mContext;

    public IReportUploadClient_onUploadFail_EventArgs(String context) {
        mContext = context;
    }

    public String getContext() {
        return mContext;
    }
}
