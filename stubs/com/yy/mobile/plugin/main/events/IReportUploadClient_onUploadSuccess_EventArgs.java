// Stand-in for the host's event: a screenshot of a report was uploaded to the url (style: the report type; context: who asked).
package com.yy.mobile.plugin.main.events;

public class IReportUploadClient_onUploadSuccess_EventArgs {
    private final String mUrl;
    private final int mStyle;
    private final String mTitle;
    private final String mContext;

    public IReportUploadClient_onUploadSuccess_EventArgs(String url, int style, String title, String context) {
        mUrl = url;
        mStyle = style;
        mTitle = title;
        mContext = context;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getStyle() {
        return mStyle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContext() {
        return mContext;
    }
}
