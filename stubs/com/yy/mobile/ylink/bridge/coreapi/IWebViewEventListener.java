// Stand-in for the host's API: what a web page fragment tells its holder.
package com.yy.mobile.ylink.bridge.coreapi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

public interface IWebViewEventListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(WebView view, String title);

    void handleBackAction();

    void changeHeight(int height);

    void onViewCreated(View view);

    void shouldOverrideUrlLoading(WebView view, String url);

    Animation createAnim(int transit, boolean enter, int nextAnim);

    void onActWebData(String data);
}
