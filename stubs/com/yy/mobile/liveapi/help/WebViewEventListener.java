// Stand-in for the host's web page listener that ignores everything (override what is needed).
package com.yy.mobile.liveapi.help;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public class WebViewEventListener implements IWebViewEventListener {
    @Override
    public Animation createAnim(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void changeHeight(int height) {
    }

    @Override
    public void onViewCreated(View view) {
    }

    @Override
    public void onActWebData(String data) {
    }

    @Override
    public void handleBackAction() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {
    }
}
