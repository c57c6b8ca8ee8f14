// Stand-in for the host's web page listener: what the host's web fragment tells its owner.
package com.yy.mobile.ylink.bridge.coreapi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

public interface IWebViewEventListener {
    Animation createAnim(int transit, boolean enter, int nextAnim);

    void changeHeight(int height);

    void onViewCreated(View view);

    void onActWebData(String data);

    void handleBackAction();

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedTitle(WebView view, String title);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void shouldOverrideUrlLoading(WebView view, String url);
}
