// Stand-in for the host's event: a page asks to open an activity window ({"actKey", "url", ...}).
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class IWebViewClient_openActWindow_EventArgs {
    private final String mJson;
    private final IApiModule.IJSCallback mCallback;

    public IWebViewClient_openActWindow_EventArgs(String json, IApiModule.IJSCallback callback) {
        mJson = json;
        mCallback = callback;
    }

    public String getJson() {
        return mJson;
    }

    public IApiModule.IJSCallback getCallback() {
        return mCallback;
    }
}
