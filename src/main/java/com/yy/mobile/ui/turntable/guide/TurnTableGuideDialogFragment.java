/*
 * Shows a web page inside a centered popup dialog by embedding a web view fragment obtained from
 * WebViewFragmentApi. The static pop method passes the URL in the arguments, and onCreate reads it
 * along with optional size and dim settings. onCreateDialog then sizes the window, and
 * onCreateView sizes the root and the web container before initView adds the child fragment. A
 * close-window bus event with non-empty params dismisses the dialog; the event binder that
 * delivers it is created in onEventBind.
 */
package com.yy.mobile.ui.turntable.guide;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;

public class TurnTableGuideDialogFragment extends BasePopupComponent {

    public static final String TAG = "TurnTableGuideDialogFragment";
    private String url;
    private IWebViewFragmentInterface mWVFragment;
    private View rootView;
    private boolean hasDimBehind = false;
    /**
     * Dialog width and height in dp; the defaults of 300 and 460 stay unless the arguments carry
     * positive values.
     */
    private int width = 300;
    private int height = 460;

    /**
     * Does nothing when activity or url is null. Only "url" is put in the bundle, so a dialog
     * opened here uses the default size and no dim.
     */
    public static void popTurnTableGuideDialogFragment(FragmentActivity activity, String url) {
        if (null == activity || null == url) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), bundle, TurnTableGuideDialogFragment.class, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ICoreManagerBase.addClient(this);
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        url = HttpsParser.convertToHttps(url);
        if (getArguments() != null) {
            hasDimBehind = getArguments().getBoolean("hasDimBehind");
            int width = getArguments().getInt("width", 0);
            // Zero or a negative value, including an absent key read as 0, keeps the default.
            if (width > 0) {
                this.width = width;
            }
            int height = getArguments().getInt("height", 0);
            if (height > 0) {
                this.height = height;
            }
        }

        setStyle(STYLE_NORMAL, 16973834);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The dim flag is cleared here and added back below only when hasDimBehind is set.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The same dp height is converted again in onCreateView, so the window and the root view
        // agree on height.
        int width = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), this.width);
        int height = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), this.height);
        dialog.getWindow().setLayout(width, height);
        if (hasDimBehind) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.turntable_guide_webview, container, false);
        int heightPx = DensityUtil.dip2px(getContext(), height);
        // The root and the R.id.web container both get the full width and the same pixel height;
        // changeHeight can later replace the height on the root only.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        rootView.setLayoutParams(lp);

        LinearLayout.LayoutParams lpWeb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        View view = rootView.findViewById(R.id.web);
        view.setLayoutParams(lpWeb);

        initView();
        return rootView;
    }

    /**
     * Leaves the dialog empty when no web fragment can be created or the view is gone. Otherwise
     * it attaches a detached fragment or adds a new one into R.id.web under TAG; a fragment that
     * is already added gets only an empty commit.
     */
    private void initView() {
        BaseLinkFragment baseLinkFragment = createWebViewFragment(url);
        if (baseLinkFragment == null) {
            return;
        }
        mWVFragment = (IWebViewFragmentInterface) baseLinkFragment;
        if (isDetached() || rootView == null) {
            MLog.warn(TAG, "[initView],Can't not show mWVFragment");
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (baseLinkFragment.isDetached()) {
            ft.attach(baseLinkFragment);
        } else if (!baseLinkFragment.isAdded()) {
            ft.add(R.id.web, baseLinkFragment, TAG);
        }

        // commitAllowingStateLoss lets the transaction go through instead of throwing if the
        // host's state has already been saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns null when CoreApiManager has no WebViewFragmentApi, and initView then shows nothing.
     */
    private BaseLinkFragment createWebViewFragment(String url) {
        BaseLinkFragment wvFragment = null;
        IWebViewEventListener listener = new WebViewEventListener() {
            // A height reported by the page is set directly on the root's layout params; calls are
            // ignored while rootView is null.
            public void changeHeight(int height) {
                if(rootView==null){
                    return;
                }
                ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                lp.height = height;
                rootView.setLayoutParams(lp);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MLog.info(TAG, "wwd TaskSystem rewardDialogFragment erroCode=" + errorCode + " description=" + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, listener, false);
        }
        return wvFragment;
    }

    /**
     * Any close-window event with non-empty params dismisses this dialog, and the content of the
     * params is not inspected. dismissAllowingStateLoss avoids the exception a plain dismiss can
     * raise after the state is saved.
     */
    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs busEventArgs) {
        String params = busEventArgs.getParams();
        if (TextUtils.isEmpty(params)) {
            return;
        }

        dismissAllowingStateLoss();
    }

    private EventBinder mTurnTableGuideDialogFragmentSniperEventBinder;
    /**
     * The binder is created once and reused, and its bindEvent subscribes only if it is not
     * already bound.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if(mTurnTableGuideDialogFragmentSniperEventBinder == null){
            mTurnTableGuideDialogFragmentSniperEventBinder = new TurnTableGuideDialogFragment$$EventBinder();
        }
        mTurnTableGuideDialogFragmentSniperEventBinder.bindEvent(this);
    }
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mTurnTableGuideDialogFragmentSniperEventBinder != null){
            mTurnTableGuideDialogFragmentSniperEventBinder.unBindEvent();
        }
    }
}
