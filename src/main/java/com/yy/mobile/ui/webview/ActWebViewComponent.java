/*
 * Hosts a web view area inside the channel template. When its view is created, it inflates a
 * relative-layout root, builds a WebViewController on it and announces readiness on the RxBus.
 * Resume, pause, orientation change and destroy are then forwarded to that controller, each
 * guarded because the controller exists only once onCreateView has run.
 */
package com.yy.mobile.ui.webview;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_hadActWebViewComponentReady_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class ActWebViewComponent extends Component {

    private RelativeLayout mRootView;

    private WebViewController webViewController;

    /**
     * Creates the component without an arguments bundle; what it needs comes from the host context
     * at view creation.
     */
    public static ActWebViewComponent newInstance() {
        ActWebViewComponent fragment = new ActWebViewComponent();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means no container is used to resolve the root's layout_
        // attributes; the cast requires the layout's root to be a RelativeLayout.
        mRootView = (RelativeLayout) inflater.inflate(R.layout.layout_act_webiew_component, null);
        initWebViewController();
        // Posted only after initWebViewController has run, so the ready signal, carrying true,
        // never precedes controller setup.
        RxBus.getDefault().post(new IWebViewClient_hadActWebViewComponentReady_EventArgs(true));
        return mRootView;
    }

    private void initWebViewController() {
        // The controller is created even when init is skipped below, so later lifecycle calls
        // reach an uninitialized controller rather than a null one.
        webViewController = new WebViewController();
        if(getContext() != null && checkActivityValid()) {
            webViewController.init(getContext(), mRootView, getChildFragmentManager());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until onCreateView runs, so lifecycle callbacks arriving before view creation are
        // ignored.
        if(webViewController != null) {
            webViewController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webViewController != null) {
            webViewController.onPause();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if(webViewController != null) {
            webViewController.onOrientationChange(isLandscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webViewController != null) {
            webViewController.destory();
        }
    }
}
