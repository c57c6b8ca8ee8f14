// Stand-in for the host's web view fragment's interface.
package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebView;

import com.yy.mobile.liveapi.help.WebViewEventListener;

public interface IWebViewFragmentInterface {
    WebView getWebView();

    void setUrl(String url, boolean reload);

    void setEnablePullRefresh(boolean enable);

    void setWebViewEventLister(WebViewEventListener listener);
}
