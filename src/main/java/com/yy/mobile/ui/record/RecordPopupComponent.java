/*
 * Shows a web page in a popup dialog, with a reload view that appears when the page fails to load.
 * onCreateView builds the page URL from the current top mic id and reuses a restored child page
 * fragment or creates a new one. It registers load callbacks that switch between the web container
 * and the reload view, then attaches or adds the child fragment. onCreateDialog sizes the window
 * by orientation. show and onDismiss share isDismissed, so a show call made before the popup is
 * dismissed does nothing.
 */
package com.yy.mobile.ui.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;

public class RecordPopupComponent extends PopupComponent {

    public static final String TAG = "RecordPopupComponent";
    /**
     * Child fragment that holds the page; onCreateView either takes the one restored into the web
     * container or creates a new one.
     */
    private BaseLinkFragment mBaseLinkFragment;
    /**
     * Control handle for the page fragment. It stays null when the API returns none; then no load
     * callbacks are set and clicks on the reload view do nothing.
     */
    private IWebViewFragmentInterface mWebViewFragmentInterface;
    private View mWebviewLayout;
    private View rootView;
    private View mBenchReloadView;
    /**
     * Set true in onPageFinished and false in onReceivedError. The reload click only reloads while
     * it is false.
     */
    private boolean isLoadSuccessed = false;
    private String url;
    /**
     * Starts true so the first show goes ahead. show sets it false only after the add is
     * committed, and onDismiss sets it back to true.
     */
    private boolean isDismissed = true;  // 是否撤销,区分show是否已存在

    public static RecordPopupComponent newInstance() {
        RecordPopupComponent component = new RecordPopupComponent();
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 16973834);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_recordpoup_layout, container, false);
        mWebviewLayout = rootView.findViewById(R.id.record_entrance_webview);
        // The URL is built once per view creation and the reload click reuses it, so a reload
        // sends the top mic id read here, not the current one.
        url = "http://records.example/start.html" + "?uid=" + ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        // A page restored into the container after a recreation is reused rather than added again.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.record_entrance_webview);
        mBaseLinkFragment = restored instanceof BaseLinkFragment ? (BaseLinkFragment) restored
                : CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true);
        MLog.info(TAG, "url = " + url);
        mBenchReloadView = rootView.findViewById(R.id.ll_bench_reload_layout);
        mBenchReloadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks after a successful load are ignored. Clicks before the first load
                // finishes, or after an error, reload the same URL.
                if (!isLoadSuccessed && mWebViewFragmentInterface != null) {
                    mWebViewFragmentInterface.setUrl(url);
                }
            }
        });
        if (mBaseLinkFragment != null) {
            mWebViewFragmentInterface = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).getWebViewFragmentMethod(mBaseLinkFragment);
            if (mWebViewFragmentInterface != null) {
                mWebViewFragmentInterface.setEnablePullRefresh(false);
                mWebViewFragmentInterface.setWebViewEventLister(new WebViewEventListener() {
                    @Override
                    public void onViewCreated(View webview) {
                        // The WebView is read through the interface once the page view exists, and
                        // only its scroll bars are changed.
                        if (mWebViewFragmentInterface != null) {
                            WebView webView = mWebViewFragmentInterface.getWebView();
                            if (webView != null) {
                                webView.setHorizontalScrollBarEnabled(false);
                                webView.setVerticalScrollBarEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        // A finished page shows the web container and hides the reload view. The
                        // null checks cover callbacks that arrive when either view is missing.
                        isLoadSuccessed = true;
                        if (mBenchReloadView != null && mWebviewLayout != null) {
                            mWebviewLayout.setVisibility(View.VISIBLE);
                            mBenchReloadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // On an error the container is hidden and the reload view shown, so the
                        // next reload click calls setUrl again.
                        isLoadSuccessed = false;
                        if (mBenchReloadView != null && mWebviewLayout != null) {
                            mWebviewLayout.setVisibility(View.GONE);
                            mBenchReloadView.setVisibility(View.VISIBLE);
                        }
                        MLog.error(TAG, "onReceivedError errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
                    }
                });
            }
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A detached child is reattached instead of added again. A child not yet added goes into
        // the web container. A child that is already attached is left alone, so it is never added
        // twice. commitAllowingStateLoss lets the commit run even after state has been saved.
        if (mBaseLinkFragment.isDetached()) {
            ft.attach(mBaseLinkFragment);
            ft.commitAllowingStateLoss();
        } else if (!mBaseLinkFragment.isAdded()) {
            ft.add(R.id.record_entrance_webview, mBaseLinkFragment);
            ft.commitAllowingStateLoss();
        }
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the popup cancels it, which in turn reaches onDismiss and resets
        // isDismissed.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // In portrait the window is full width and 300dp high at the bottom, e.g. 900 px at a
        // density of 3. In landscape it takes half the screen width on the right at full height,
        // e.g. 1200 px of a 2400 px wide display.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(300, getContext()));
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        } else {
            mDialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels / 2, WindowManager.LayoutParams.MATCH_PARENT);
            mDialog.getWindow().setGravity(Gravity.RIGHT);
        }
        // Clearing the dim flag keeps the content behind the popup at full brightness.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resetting here is what lets a later show call add the popup again.
        isDismissed = true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Guards against repeated clicks adding several popups. isDismissed turns false only after
        // the commit succeeds, so a caught exception leaves it true and a later show can try
        // again.
        if (isDismissed) { // 防止重复点击弹出多个
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                // Adds itself through its own transaction with commitAllowingStateLoss instead of
                // the base show, so committing after state is saved does not throw. Any other
                // failure is logged and swallowed.
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
                isDismissed = false;
            } catch (IllegalStateException e) {
                MLog.error(TAG, "checkFragmentManager IllegalStateException " + e);
            } catch (Exception e) {
                MLog.error(TAG, "checkFragmentManager Exception " + e);
            }
        }
    }
}
