/*
 * Shows the compete bench as a centred, transparent dialog with the full-screen flag set, hosting
 * a web page fragment supplied by the core API bridge. Callers use the ICompeteBenchBehavior
 * methods to show it through a FragmentManager, dismiss it and register a dismiss listener.
 * onCreateView inflates the layout, obtains the web fragment and its control interface, and places
 * the fragment into the web container through the child fragment manager. Web callbacks flip
 * isLoadSuccessed and swap the web container with a reload view. A click on the reload view
 * requests the same URL again, but only while the last load has not succeeded.
 */
package com.yy.mobile.ui.basicfunction.bench;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.InflateException;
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
import com.yymobile.core.LinkUriProvider;

/**
 * 竞技榜弹窗
 */
public class CompeteBenchPopupComponent extends PopupComponent implements ICompeteBenchBehavior {
    public static final String TAG = "Compete_Bench_Popup_Component";

    //竞技榜页面，自定义webview
    private BaseLinkFragment mBaseLinkFragment;
    /**
     * Control handle for mBaseLinkFragment; it may be null when the bridge returns none, and every
     * use checks for that.
     */
    private IWebViewFragmentInterface mWebViewFragmentInterface;
    private View mWebviewLayout;
    private View mBenchReloadView;
    /**
     * Set true by onPageFinished and false by onReceivedError or a fresh onCreateView; the reload
     * click only acts while it is false.
     */
    private boolean isLoadSuccessed = false;

    private OnCompeteBenchDismissListener mOnCompeteBenchDismissListener;

    /**
     * Plain factory; no arguments bundle is set, so nothing is restored from arguments after
     * recreation.
     */
    public static CompeteBenchPopupComponent newInstance() {
        CompeteBenchPopupComponent competeBenchPopupComponent = new CompeteBenchPopupComponent();
        return competeBenchPopupComponent;
    }

    @Override
    public void showBenchPopupComponent(FragmentManager mFragmentManager, String tag) {
        show(mFragmentManager, tag);
    }

    @Override
    public void hideBenchPopupComponent() {
        // Uses the state-loss variant so a hide call made after the host has saved its state does
        // not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void setListener(OnCompeteBenchDismissListener listener) {
        mOnCompeteBenchDismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with a theme resource id given as a literal int rather than an R reference.
        setStyle(DialogFragment.STYLE_NORMAL, 16973834);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the window cancels the dialog, which ends in onDismiss and the dismiss
        // listener.
        mDialog.setCanceledOnTouchOutside(true);
        // Window features must be requested before content is set on the dialog, which the
        // DialogFragment does only after this method returns.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fixed window size of 324 by 321 dp, converted to pixels for the current activity;
        // FLAG_DIM_BEHIND is cleared next, so content behind the dialog stays undimmed.
        mDialog.getWindow().setLayout((int) ResolutionUtils.convertDpToPixel(324, getActivity()), (int) ResolutionUtils.convertDpToPixel(321, getActivity()));
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_bench_popup_component, null);
        } catch (InflateException e) {
            MLog.error(TAG, "onCreateView ", e);
            // On an inflation failure or out-of-memory this returns null, so the dialog gets no
            // content view and none of the listeners or the web fragment below are set up.
            return rootView;
        } catch (OutOfMemoryError e) {
            MLog.error(TAG, "onCreateView ", e);
            return rootView;
        }

        if (rootView != null) {

            mWebviewLayout = rootView.findViewById(R.id.rl_webview_layout);
            mBenchReloadView = rootView.findViewById(R.id.ll_bench_reload_layout);
            mBenchReloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads only when the last load did not succeed and a control handle exists;
                    // clicks after a successful load do nothing.
                    if (!isLoadSuccessed && mWebViewFragmentInterface != null) {
                        mWebViewFragmentInterface.setUrl(LinkUriProvider.LINK_COMPETE_BENCH_GAME_URL);
                    }
                }
            });
            rootView.findViewById(R.id.tv_bench_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            // Reset here because the view can be created again while this fragment instance, with
            // its old flag value, survives.
            isLoadSuccessed = false;
            //竞技榜页面使用自定义的webview
            mBaseLinkFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).
                    createWebViewFragment(LinkUriProvider.LINK_COMPETE_BENCH_GAME_URL, true);
            // If the bridge yields no fragment, the layout is shown without web content.
            if (mBaseLinkFragment != null) {
                mWebViewFragmentInterface = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).getWebViewFragmentMethod(mBaseLinkFragment);
                if (mWebViewFragmentInterface != null) {
                    mWebViewFragmentInterface.setEnablePullRefresh(false); //不支持下拉刷新
                    mWebViewFragmentInterface.setWebViewEventLister(new WebViewEventListener() {
                        @Override
                        public void onViewCreated(View view) {
                            if (mWebViewFragmentInterface != null) {
                                WebView webView = mWebViewFragmentInterface.getWebView();
                                if (webView != null) {
                                    webView.setHorizontalScrollBarEnabled(false);
                                    webView.setVerticalScrollBarEnabled(false);
                                }
                            }
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // Success is recorded before the views are checked, so later reload
                            // clicks are ignored even if the views are null.
                            isLoadSuccessed = true;
                            if (mBenchReloadView != null && mWebviewLayout != null) {
                                mWebviewLayout.setVisibility(View.VISIBLE);
                                mBenchReloadView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            // Shows the reload view in place of the web container so the user can
                            // retry through the click handler above.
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

            if (mBaseLinkFragment != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // A fragment detached earlier is reattached rather than added again, and one
                // already added is left alone, so creating the view again does not add it twice.
                if (mBaseLinkFragment.isDetached()) {
                    ft.attach(mBaseLinkFragment);
                    ft.commitAllowingStateLoss();
                } else if (!mBaseLinkFragment.isAdded()) {
                    // Placed into rl_webview_layout, the same view whose visibility the load
                    // callbacks toggle.
                    ft.add(R.id.rl_webview_layout, mBaseLinkFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        }
        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal on every dismiss path: the close button, an outside tap,
        // back, or hideBenchPopupComponent.
        if (mOnCompeteBenchDismissListener != null) {
            mOnCompeteBenchDismissListener.onCompeteBenchDisMiss();
        }
    }

}
