// Stand-in for the host's web page listener that also answers the page's JS calls first.
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface IWebViewEventExtListener extends IWebViewEventListener {
    /** The answer to the page's call, or "" to leave it to the JS registry. */
    String invokeFromWebPage(String moduleName, String method, String paramJson, IApiModule.IJSCallback callback, Context context);
}
