// Stand-in for the host's web fragment methods.
package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebView;

public interface IWebViewFragmentInterface {
    void setUrl(String url);

    void setUrl(String url, boolean reload);

    void loadJavaScript(String js);

    void setEnablePullRefresh(boolean enable);

    void setWebViewEventLister(IWebViewEventListener listener);

    WebView getWebView();
}
