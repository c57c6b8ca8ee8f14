// Stand-in for the host's API (implemented by the host): opens the host's pages.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Activity activity, String url);
}
