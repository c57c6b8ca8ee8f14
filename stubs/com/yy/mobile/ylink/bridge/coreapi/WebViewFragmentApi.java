// Stand-in for the host's API (implemented by the host): makes its web page fragment.
package com.yy.mobile.ylink.bridge.coreapi;

import android.support.v4.app.Fragment;

public interface WebViewFragmentApi {
    Fragment createWebViewFragment(String url, boolean withTitle, IWebViewEventListener listener, boolean pullToRefresh);
}
