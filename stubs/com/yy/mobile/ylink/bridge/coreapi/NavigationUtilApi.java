// Stand-in for the host's API: the host's pages (its web pages with the JS bridge, ...).
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Activity activity, String url);
}
