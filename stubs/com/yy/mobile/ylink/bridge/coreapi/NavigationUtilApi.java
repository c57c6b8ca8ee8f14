// Stand-in for the host's API: the host's page navigation (its web pages).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Context context, String url, String title);
}
