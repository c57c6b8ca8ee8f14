// Stand-in for the host's web view API: makes the host's web page fragment (a real WebView).
package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebView;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.web.WebViewFragment;

/** The boolean options of the host's page (title bar, background, ...) have no effect here. */
public class WebViewFragmentApi {
    public BaseLinkFragment createWebViewFragment(String url, boolean option) {
        return WebViewFragment.newInstance(url, null);
    }

    public BaseLinkFragment createWebViewFragment(String url, boolean option, boolean option2) {
        return WebViewFragment.newInstance(url, null);
    }

    public BaseLinkFragment createWebViewFragment(String url, boolean option, IWebViewEventListener listener, boolean option2) {
        return WebViewFragment.newInstance(url, listener);
    }

    public BaseLinkFragment createWebViewFragment(String url, boolean option, IWebViewEventListener listener, boolean option2, boolean option3) {
        return WebViewFragment.newInstance(url, listener);
    }

    public IWebViewFragmentInterface getWebViewFragmentMethod(BaseLinkFragment fragment) {
        return fragment instanceof IWebViewFragmentInterface ? (IWebViewFragmentInterface) fragment : null;
    }

    public WebView getWebView(BaseLinkFragment fragment) {
        IWebViewFragmentInterface page = getWebViewFragmentMethod(fragment);
        return page == null ? null : page.getWebView();
    }
}
