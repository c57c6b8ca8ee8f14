// Stand-in for the host's API (implemented by the host): opens the host's pages (its web pages).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Context context, String url, String title);

    /** A page without a title of its own. */
    default void toJSSupportedWebView(Context context, String url) {
        toJSSupportedWebView(context, url, null);
    }
}
