// Stand-in for the host's API: the host's web page fragments (a web view service, not here).
package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebView;

import com.yy.mobile.ui.BaseLinkFragment;

public interface WebViewFragmentApi {
    BaseLinkFragment createWebViewFragment(String url, boolean showTitle, IWebViewEventListener listener, boolean transparent);

    BaseLinkFragment createWebViewFragment(String url, boolean showTitle, IWebViewEventListener listener, boolean transparent,
                                           boolean fullScreen);

    WebView getWebView(BaseLinkFragment fragment);
}
