// Stand-in for the host's listener of a web view fragment's page loads.
package com.yy.mobile.liveapi.help;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class WebViewEventListener {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
