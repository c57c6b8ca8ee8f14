// Stand-in for the host's builder of its plain web view widget: a real WebView in the
// pull-to-refresh library's PullToRefreshWebView; the page's start, end and errors go to the
// listener.
package com.yy.mobile.ui.webview.purewebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public class PureWebviewUtil {
    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /** The host's status views over the page; they have no effect here. */
        public Builder setOpenStatus(boolean open) {
            return this;
        }

        public IPureWebview create() {
            return new PureWebview(new PullToRefreshWebView(mContext));
        }
    }

    private static class PureWebview extends WebViewClient implements IPureWebview {
        private final PullToRefreshWebView mView;
        private IWebViewEventListener mListener;

        PureWebview(PullToRefreshWebView view) {
            mView = view;
            WebView webView = view.getRefreshableView();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(this);
        }

        @Override
        public View getRootView() {
            return mView;
        }

        @Override
        public void setUrl(String url) {
            if (url != null) {
                mView.getRefreshableView().loadUrl(url);
            }
        }

        @Override
        public PullToRefreshWebView getPullToRefreshWebView() {
            return mView;
        }

        @Override
        public void setWebViewEventLister(IWebViewEventListener listener) {
            mListener = listener;
        }

        @Override
        public void release() {
            mListener = null;
            mView.getRefreshableView().destroy();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mListener != null) {
                mListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mListener != null) {
                mListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mListener != null) {
                mListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
