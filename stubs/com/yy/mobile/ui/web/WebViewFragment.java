// Stand-in for the host's web page fragment: a real WebView that loads the url, runs the JS it is
// handed, tells its listener about the page, and answers the page's JS calls (the listener first,
// then the JS registry) through its JS callback.
package com.yy.mobile.ui.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.javascript.apiModule.ApiModules;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;

public class WebViewFragment extends BaseLinkFragment implements IWebViewFragmentInterface {
    private static final String TAG = "WebViewFragment";
    /** The name under which the page finds the host's JS bridge. */
    public static final String JS_BRIDGE = "HostBridge";

    private String mUrl;
    private WebView mWebView;
    private IWebViewEventListener mListener;

    public static WebViewFragment newInstance(String url, IWebViewEventListener listener) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.mUrl = url;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mListener != null) {
                    mListener.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mListener != null) {
                    mListener.onReceivedTitle(view, title);
                }
            }
        });
        mWebView.addJavascriptInterface(new JsBridge(), JS_BRIDGE);
        return mWebView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mListener != null) {
            mListener.onViewCreated(view);
        }
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onDestroyView() {
        mWebView = null;
        super.onDestroyView();
    }

    @Override
    public void setUrl(String url) {
        setUrl(url, true);
    }

    @Override
    public void setUrl(String url, boolean reload) {
        mUrl = url;
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void loadJavaScript(String js) {
        MLog.info(TAG, "loadJavaScript %s", js);
        if (mWebView != null) {
            mWebView.evaluateJavascript(js, null);
        }
    }

    @Override
    public void setEnablePullRefresh(boolean enable) {
        // the host's pull-to-refresh frame is not here: the page is never pulled
    }

    @Override
    public void setWebViewEventLister(IWebViewEventListener listener) {
        mListener = listener;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    /** What the page calls: a method of a JS module, with the name of its JS callback function. */
    public class JsBridge {
        @JavascriptInterface
        public String invoke(String module, String method, String params, final String callback) {
            IApiModule.IJSCallback jsCallback = new IApiModule.IJSCallback() {
                @Override
                public void invokeCallback(final String result) {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && !callback.isEmpty()) {
                                loadJavaScript("javascript:" + callback + "(" + result + ")");
                            }
                        }
                    });
                }
            };
            String answer = "";
            if (mListener instanceof IWebViewEventExtListener) {
                answer = ((IWebViewEventExtListener) mListener).invokeFromWebPage(module, method, params, jsCallback, getContext());
            }
            if (answer == null || answer.isEmpty()) {
                answer = ApiModules.invoke(module, method, params, jsCallback, getContext());
            }
            return answer;
        }
    }
}
