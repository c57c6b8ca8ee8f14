// Stand-in for the host's plain web view widget: a pull-to-refresh web view that loads a url and
// tells its listener about the page.
package com.yy.mobile.ui.webview.purewebview;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public interface IPureWebview {
    /** The widget's view, to put in a layout. */
    View getRootView();

    void setUrl(String url);

    PullToRefreshWebView getPullToRefreshWebView();

    void setWebViewEventLister(IWebViewEventListener listener);

    void release();
}
