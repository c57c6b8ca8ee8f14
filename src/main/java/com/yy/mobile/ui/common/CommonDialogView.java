/*
 * A fixed-size, centered RelativeLayout that shows a web page with a loading spinner on top until
 * the page finishes. Callers set the size and URL with the chained setters or parserUrlConfig,
 * then call build. build applies the size as layout params, creates the web view only the first
 * time, and adds the spinner. The shared listener reveals the web view and removes the spinner
 * when a page finishes. On a load error it posts a close-window event on RxBus, and onDisponse
 * releases the web view.
 */
package com.yy.mobile.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.ui.swivelChair.SCLoadingView;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.webview.purewebview.IPureWebview;
import com.yy.mobile.ui.webview.purewebview.PureWebviewUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;

public class CommonDialogView extends RelativeLayout {

    public CommonDialogView(Context context) {
        super(context);
        // The context is kept so that build can create the web view and the loading view later.
        this.context = context;
    }

    public CommonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The default box is 280 by 285 dp, converted to pixels with the application context.
     * setWidth, setHeight or parserUrlConfig override it before build.
     */
    private int width = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 280);
    private int height = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 285);
    private String url;
    private Context context;
    private RelativeLayout.LayoutParams webLoadLayoutParams;
    private SCLoadingView scLoadingView;
    private IPureWebview webView;

    /**
     * Non-positive values are ignored, so the current size stays. Returns this so calls can be
     * chained.
     */
    public CommonDialogView setWidth(int width) {
        if (width > 0) {
            this.width = width;
        }
        return this;
    }

    public CommonDialogView setHeight(int height) {
        if (height > 0) {
            this.height = height;
        }
        return this;
    }

    /**
     * Stored only; the URL reaches the web view when build first creates it, so it must be set
     * before that call.
     */
    public CommonDialogView setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Splits on every '?', keeps the part before the first one as the URL, and reads sizes only
     * from a query of exactly two key=value pairs named w and h, in either order. Each value is
     * halved, then converted from dp to pixels. For example, "page?w=560&h=600" gives URL "page",
     * width dp(280) and height dp(300), and an odd 561 becomes 280. Any other query shape leaves
     * the size unchanged but is still dropped from the URL. A null url throws.
     */
    public CommonDialogView parserUrlConfig(String url) {
        String[] infos = url.split("[?]");
        if (infos.length > 0) {
            this.url = infos[0];
            if (infos.length == 2) {
                String[] whMap = infos[1].split("&");
                if (whMap.length == 2) {
                    String[] wInfos = whMap[0].split("=");
                    String[] hInfos = whMap[1].split("=");
                    if (wInfos.length == 2 && hInfos.length == 2) {
                        if (wInfos[0].equals("w")) {
                            width = (int) ResolutionUtils.convertDpToPixel(
                                    StringUtils.safeParseInt(wInfos[1]) / 2,
                                    BasicConfig.getInstance().getAppContext());
                        } else if (hInfos[0].equals("w")) {
                            width = (int) ResolutionUtils.convertDpToPixel(
                                    StringUtils.safeParseInt(hInfos[1]) / 2,
                                    BasicConfig.getInstance().getAppContext());
                        }

                        if (wInfos[0].equals("h")) {
                            height = (int) ResolutionUtils.convertDpToPixel(
                                    StringUtils.safeParseInt(wInfos[1]) / 2,
                                    BasicConfig.getInstance().getAppContext());
                        } else if (hInfos[0].equals("h")) {
                            height = (int) ResolutionUtils.convertDpToPixel(
                                    StringUtils.safeParseInt(hInfos[1]) / 2,
                                    BasicConfig.getInstance().getAppContext());
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * Can be called again: the layout params are replaced each time, but the web view is created
     * only while webView is null. The loading layout is added on every call.
     */
    public void build() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, height);
        // CENTER_IN_PARENT only takes effect when the parent is itself a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
        LayoutParams lp1 = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        if (webView == null) {
            initWebView();
            addView(webView.getRootView(), lp1);
        }

        // The spinner is added after the web view so that it is drawn above it.
        initLoadLayout();

    }

    /**
     * Releases the web view and clears it along with the listener. A second call does nothing
     * because webView is then null.
     */
    public void onDisponse() {
        if (webView != null) {
            webView.release();
            webView = null;
            webViewEventListener = null;
        }
    }

    private void initLoadLayout() {
        scLoadingView = new SCLoadingView(context);
        webLoadLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        webLoadLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(scLoadingView, webLoadLayoutParams);

    }

    /**
     * Pull-to-refresh is disabled so the page cannot be dragged to reload. The listener is
     * attached so that page-finished and error callbacks reach this view.
     */
    private void initWebView() {
        webView = (new PureWebviewUtil.Builder(context))
                .setOpenStatus(true)
                .create();
        webView.setUrl(url);
        webView.getPullToRefreshWebView().setMode(PullToRefreshBase.Mode.DISABLED);

        webView.setWebViewEventLister(webViewEventListener);

    }

    /**
     * A field initializer, so it already exists before any constructor body runs and before
     * initWebView hands it to the web view.
     */
    private WebViewEventListener webViewEventListener = new WebViewEventListener() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reveals the web root if it was hidden, then drops the spinner, whose field still
            // points at the view added by the latest build.
            if (webView.getRootView().getVisibility() != View.VISIBLE) {
                webView.getRootView().setVisibility(View.VISIBLE);
            }
            if (scLoadingView != null){
                removeView(scLoadingView);
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // This view does not remove itself on error; it only posts this event on the default
            // RxBus with a fixed window type.
            String jsonParams = "{\"windowType\":\"1\"}";
            RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs(jsonParams));


        }


    };

}
