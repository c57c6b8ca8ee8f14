/*
 * Shows a web page inside a popup dialog fragment. Callers chain the setters to store the url,
 * size, gravity, dimming, transparency, outside-touch closing and animation. onCreateDialog then
 * applies these to the window, putting defaults in place of zero values. onCreateView embeds a web
 * view fragment, obtained through CoreApiManager, into the layout's container. The popup dismisses
 * itself when the close-task-dialog bus event arrives; that event is delivered through the
 * generated binder that onEventBind attaches.
 */
package com.yy.mobile.ui.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

public class CommonWebPopupComponent extends PopupComponent implements EventCompat {

    private String url;

    /**
     * Zero means unset; onCreateDialog writes MATCH_PARENT into it.
     */
    private int width;

    /**
     * Zero means unset; onCreateDialog writes WRAP_CONTENT into it.
     */
    private int height;

    /**
     * e.g:{@link Gravity#BOTTOM}}
     */
    private int gravity;

    /**
     * If nothing was set, getOrCreatWebViewFragment fills this with a default WebViewEventListener
     * before creating the fragment.
     */
    private IWebViewEventListener webViewEventListener;

    /**
     * 背景是否变灰.
     * default:false.
     */
    private boolean backgroundGray = false;

    /**
     * enableCloseOutside点击背景区域,是否允许关闭弹窗.
     * default:true.
     */
    private boolean isEnableCloseOutside = true;

    /**
     * 背景-全透明
     * default:false.
     */
    private boolean isTransparent = false;

    /**
     * 透明度
     */
    private float backgroundAlpha;

    /**
     * windowAnimationId，default:DialogAnimation.
     * e.g:R.style.DialogSlideAnimation
     */
    private int windowAnimationId = 0;

    /**
     * Each setter only stores a value and returns this so calls can chain. A value takes effect
     * only if it is set before onCreateDialog or onCreateView reads it.
     */
    public CommonWebPopupComponent setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * @param width{@link WindowManager.LayoutParams#WRAP_CONTENT}
     */
    public CommonWebPopupComponent setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * @param height{@link WindowManager.LayoutParams#WRAP_CONTENT}
     */
    public CommonWebPopupComponent setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * @param gravity{@link Gravity#BOTTOM}
     */
    public CommonWebPopupComponent setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonWebPopupComponent setWebViewEventListener(IWebViewEventListener webViewEventListener) {
        this.webViewEventListener = webViewEventListener;
        return this;
    }

    /**
     * 设置背景透明度
     * 默认：不设置
     */
    public CommonWebPopupComponent setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
        return this;
    }

    /**
     * @param backgroundTransparent true:全透明
     */
    public CommonWebPopupComponent setBackgroundTransparent(boolean backgroundTransparent) {
        // Read by onCreateView, which clears the web container's background when this is true.
        isTransparent = backgroundTransparent;
        return this;
    }

    /**
     * 背景默认：false，不变灰，
     * @param backgroundTransparent true:背景变灰.
     */
    public CommonWebPopupComponent setBackground(boolean backgroundTransparent) {
        // The argument goes into backgroundGray, so true dims the area behind the dialog; it does
        // not make anything transparent.
        backgroundGray = backgroundTransparent;
        return this;
    }

    /**
     * 点击背景区域，是否可以关闭弹窗(默认true)
     */
    public CommonWebPopupComponent setCanceledOnTouchOutside(boolean isEnableCloseOutside) {
        this.isEnableCloseOutside = isEnableCloseOutside;
        return this;
    }

    /**
     *
     * @param windowAnimationId 窗口动画
     */
    public CommonWebPopupComponent setWindowAnimationId(int windowAnimationId) {
        this.windowAnimationId = windowAnimationId;
        return this;
    }

    public CommonWebPopupComponent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, used with the given theme resource id. It must be set in
        // onCreate, because the dialog is built afterwards from this style.
        setStyle(0, 16973834);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Zero means no animation was chosen, so the DialogAnimation style is used.
        if(windowAnimationId != 0){
            dialog.getWindow().setWindowAnimations(windowAnimationId);
        }else{
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Gravity 0 gives bottom, horizontally centered placement; for example,
        // setGravity(Gravity.TOP) places the popup at the top instead.
        dialog.getWindow().setGravity(gravity != 0 ? gravity : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // This call decides outside-touch closing and replaces the true set above; it defaults to
        // true through isEnableCloseOutside.
        dialog.setCanceledOnTouchOutside(isEnableCloseOutside);

        // Zero sizes are written back into the fields, so an unconfigured popup spans the full
        // width and fits its content's height. A literal zero size cannot be requested.
        if (width == 0) {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (height == 0) {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        dialog.getWindow().setLayout(width, height);
        // FLAG_DIM_BEHIND turns dimming on, and dimAmount 0.5 sets how dark it is; both are
        // needed.
        if(backgroundGray){
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.common_web_popup_component, container, false);
        RelativeLayout web = (RelativeLayout) layout.findViewById(R.id.webview_layout);
        if(isTransparent){
            web.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Null when CoreApiManager or its WebViewFragmentApi is unavailable; the popup then shows
        // the layout without a page.
        BaseLinkFragment mWVFragment = getOrCreatWebViewFragment(url);
        if (mWVFragment != null && getChildFragmentManager().findFragmentById(R.id.webview_layout) == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // A detached fragment is reattached rather than added again. A fragment that is
            // already added, or a page restored into the container, is left untouched.
            if (mWVFragment.isDetached()) {
                ft.attach(mWVFragment);
                // commitAllowingStateLoss lets the transaction run even after the host has saved
                // its state; the cost is that the change may not survive a restore.
                ft.commitAllowingStateLoss();
            } else if (!mWVFragment.isAdded()) {
                ft.add(R.id.webview_layout, mWVFragment);
                ft.commitAllowingStateLoss();
            }
        }
        return layout;
    }

    /**
     * Each call asks WebViewFragmentApi.createWebViewFragment for a fragment for the url, with the
     * event listener attached. It returns null when the manager or the API is missing.
     */
    public BaseLinkFragment getOrCreatWebViewFragment(String url) {
        if (webViewEventListener == null) {
            webViewEventListener = new WebViewEventListener();
        }
        BaseLinkFragment wvFragment = null;
        if (CoreApiManager.getInstance() != null
                && CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            wvFragment = (BaseLinkFragment) ((WebViewFragmentApi) CoreApiManager
                    .getInstance().getApi(WebViewFragmentApi.class))
                    .createWebViewFragment(url, true,
                            webViewEventListener, false);
        }
        return wvFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The binder calls this method for the bus event. dismissAllowingStateLoss avoids the
     * exception a plain dismiss throws after state has been saved.
     */
    @BusEvent
    public void onCloseTaskWebDialog(IWebViewClient_onCloseTaskWebDialog_EventArgs busEventArgs) {
        dismissAllowingStateLoss();
    }

    /**
     * Created on the first bind and then reused, so every later bind and unbind goes through the
     * same binder instance.
     */
    private EventBinder mCommonWebPopupComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mCommonWebPopupComponentSniperEventBinder == null)
            mCommonWebPopupComponentSniperEventBinder = new CommonWebPopupComponent$$EventBinder();
        mCommonWebPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Skipped when onEventBind has never run, because no binder exists yet.
        if (mCommonWebPopupComponentSniperEventBinder != null)
            mCommonWebPopupComponentSniperEventBinder.unBindEvent();
    }
}
