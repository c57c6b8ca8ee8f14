// Stand-in for the host's event: a page asks to close an activity window ({"actKey"} or the top one).
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class IWebViewClient_closeActWindow_EventArgs {
    private final String mParams;
    private final IApiModule.IJSCallback mCallback;

    /** A close asked for by the plug-in itself, with no page to answer. */
    public IWebViewClient_closeActWindow_EventArgs(String params) {
        this(params, null);
    }

    public IWebViewClient_closeActWindow_EventArgs(String params, IApiModule.IJSCallback callback) {
        mParams = params;
        mCallback = callback;
    }

    public String getParams() {
        return mParams;
    }

    public IApiModule.IJSCallback getCallback() {
        return mCallback;
    }
}
