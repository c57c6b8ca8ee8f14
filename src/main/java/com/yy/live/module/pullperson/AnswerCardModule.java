/*
 * Hosts the answer card web page inside a live room. It inflates a container into a parent view on
 * demand, loads a web view fragment with the URL from IAnswerCardCore's stored state, and shows,
 * hides or closes it with an optional alpha fade. Commands arrive through
 * AnswerCardModule$$EventBinder, from the Live plugin bus (page commands, card state, data pushes)
 * and from the main bus (dialog dismiss, chat input, channel leave). The event handlers set the
 * shared fields animated, duration and mIsInitWeb, which ifAnim and the page-finished callback
 * read later. Orientation, keyboard and animation code does nothing until show has inflated the
 * container.
 */
package com.yy.live.module.pullperson;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.pullperson.AnswerCardEntity;
import com.yymobile.core.pullperson.AnswerCardPushTuWebEventArgs;
import com.yymobile.core.pullperson.AnswerCardStateEventArgs;
import com.yymobile.core.pullperson.IAnswerCardCore;

import org.json.JSONObject;

/**
 * Description : 答题卡活动页面的承载模块
 */
public class AnswerCardModule extends ELBasicModule{


    /**
     * Host view from the module context; the view stub and later the inflated container are added
     * to it.
     */
    ViewGroup parent;
    ViewStub mViewStub;
    RelativeLayout mContentLayout;

    /**
     * Layout params of the inflated container; onOrientationChanges resizes them and show reuses
     * them when re-adding the container to parent.
     */
    RelativeLayout.LayoutParams mLayoutParams;

    BaseLinkFragment mIWebViewFragment;
    public static final String WEB_TAG = "answercardWebtag";
    /**
     * Fade settings copied from the most recent AnswerCardEventArgs and read by ifAnim.
     */
    boolean animated = false;
    long duration = 250;
    @Override
    public void init(ELModuleContext context, String param) {
        super.init(context, param);
        parent = context.getView(3);
        // The stub is placed in parent now but is inflated only by the first show call.
        mViewStub = new  ViewStub(mContext);
        parent.addView(mViewStub);
        // Replays any card state the core already holds, so an active card loads without waiting
        // for a new state event.
        DartsApi.getDarts(IAnswerCardCore.class).notNull(new CompatOptional.Function<IAnswerCardCore>() {
            @Override
            public void apply(IAnswerCardCore answerCardCore) {
                if (answerCardCore.getAnswerCardState() != null) {
                    onGetAnswerCardState(answerCardCore.getAnswerCardState());
                }
            }
        });
    }

    @BusEvent(busName = "Live", busType = 1)
    public void listenJsInterface(AnswerCardEventArgs args){
        if(null == args){
            return;
        }
        // Copied before the command branch so show, hide and close all fade with this event's
        // settings; an unknown command only updates these two fields.
        animated = args.animated;
        duration = args.duration;
        if(args.command == AnswerCardEventArgs.SHOW){
            if ((null != mContentLayout) && (mContentLayout.getVisibility() == View.VISIBLE)) {
                //已经在显示的情况下,不用动画
                animated = false;
            }
            // show(false) makes the container visible at once and clears mIsInitWeb, so
            // onPageFinished will not push the stored JSON for this load.
            show(false);
        }
        else if(args.command == AnswerCardEventArgs.CLOSE){
            close();
        }else if(args.command == AnswerCardEventArgs.HIDE){
            hide();
        }
    }

    /**
     * 直播间关闭web对话框
     */
    @BusEvent
    public void onDismissWebDialog(IMobileLiveClient_onDismissWebDialog_EventArgs eventArgs) {
        try {
            String params = eventArgs.getParam();
            MLog.info("AnswerCardModule", "->onDismissWebDialog params=%s", params);
            // A null or non-JSON param throws here and is only logged by the catch below.
            JSONObject jsonObject = new JSONObject(params);

            boolean mDialogIsAnimOut = jsonObject.optBoolean("animated", false);
            long mDialogIsAnimOutDuration = jsonObject.optLong("duration", 250);
            //flag为1判定为关闭直播间对话框
            int flag = jsonObject.optInt("flag", 0);
            switch (flag) {
                case 0:
                    break;
                case 1:
                    AnswerCardEventArgs answerCardEventArgs = new AnswerCardEventArgs(AnswerCardEventArgs.CLOSE);
                    answerCardEventArgs.animated = mDialogIsAnimOut;
                    answerCardEventArgs.duration = mDialogIsAnimOutDuration;
                    // Closes through the same path as a page CLOSE command, using the dialog's
                    // fade settings, and then clears the core's card state.
                    listenJsInterface(answerCardEventArgs);
                    DartsApi.getDarts(IAnswerCardCore.class).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                        @Override
                        public void apply(IAnswerCardCore answerCardCore) {
                            answerCardCore.resetState();
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MLog.error("ly", "[onDismissWebDialog]. error=" + (e == null ? "null" : e.getMessage()));
        }
    }

    @BusEvent(busName = "Live", busType = 1)
    public void onGetAnswerCardState(final AnswerCardEntity answerCardEntity) {
        // A successful state with isShow loads the page with the container invisible; only a later
        // SHOW command reaching ifAnim makes it visible. The two checks are independent, so one
        // entity can both start the load and post the state event.
        if(answerCardEntity.result == 0 && answerCardEntity.isShow){
            show(true);
        }
        if(answerCardEntity.result == 0 && answerCardEntity.activityType == 1001){
            LiveRxBus.getInstance().post(new AnswerCardStateEventArgs(0, true, answerCardEntity.extendInfo));
        }
    }



    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs eventArgs) {
        boolean isShowing = eventArgs.getShowChatInput();
        // Acts only in portrait while the card is visible. The translationY check keeps repeated
        // broadcasts from stacking; onChatEmotionComponentDismiss moves the card back to 0.
        if(!isLandScape() && mContentLayout!=null && mContentLayout.getVisibility() == View.VISIBLE) {
            if (isShowing){
                if (mContentLayout.getTranslationY() == 0){
                    mContentLayout.animate().translationY(detaY);
                }
            }
        }
    }

    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs eventArgs) {
        if(!isLandScape() && mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
            if (mContentLayout != null){
                mContentLayout.animate().translationY(0);
            }
        }
    }

    private EventBinder mAnswerCardModuleSniperEventBinder;

    private void show(boolean isShow) {
        // Records whether this load came from card state (true) or from a page command (false);
        // onPageFinished reads it.
        mIsInitWeb = isShow;
        if(null == mContentLayout){
            // First call only: inflate the layout, give it a fixed id so the fragment transaction
            // can use it as container, and size it for the current orientation.
            mViewStub.setLayoutResource(R.layout.layout_answercard);
            mContentLayout = (RelativeLayout) mViewStub.inflate();
            mContentLayout.setId(R.id.webviewcontainer);
            mLayoutParams = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
            onOrientationChanges(isLandScape());
        }
        // Re-adds the container with the saved layout params if it is no longer attached to a
        // parent.
        if(mContentLayout.getParent() == null){
            parent.addView(mContentLayout,mLayoutParams);
        }
        // A command show fades or switches the card in; a state show keeps it invisible while the
        // page loads.
        if(!isShow){
            ifAnim(false);
        }else{
            mContentLayout.setVisibility(View.INVISIBLE);
        }
        String tmpUrl = "https://web.example/laren/";
        // The core's stored url replaces the default address whenever the core and its state both
        // exist.
        if(null != ICoreManagerBase.getCore(IAnswerCardCore.class) && null != ICoreManagerBase.getCore(IAnswerCardCore.class).getAnswerCardState()){
            tmpUrl = ICoreManagerBase.getCore(IAnswerCardCore.class).getAnswerCardState().url;
        }
        // Returns null when the activity is finishing or destroyed; mIWebViewFragment then stays
        // null and exeJs does nothing.
        mIWebViewFragment = (BaseLinkFragment) getOrCreatWebViewFragment(tmpUrl, mContext, mContentLayout.getId(),
                mComponent.getChildFragmentManager(),
                WEB_TAG);
    }

    private void ifAnim(boolean hide) {
        if (null == mContentLayout) {
            return;
        }
        // Showing fades alpha from 0.2 to 1 and turns VISIBLE at the start. Hiding fades from 1 to
        // 0.2 and turns INVISIBLE only at the end, so the fade can be seen.
        if (animated) {
            float startAlpha = hide ? 1.0f : 0.2f;
            float endAlpha = hide ? 0.2f : 1.0f;

            ValueAnimator animator = ObjectAnimator.ofFloat(mContentLayout, "alpha", startAlpha, endAlpha);
            animator.setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (!hide) {
                        mContentLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (hide) {
                        mContentLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            animator.start();
        } else {
            if (hide) {
                mContentLayout.setVisibility(View.INVISIBLE);
            } else {
                mContentLayout.setVisibility(View.VISIBLE);
                // Resets alpha because an earlier animated hide leaves it at 0.2.
                mContentLayout.setAlpha(1);
            }
        }
    }

    /**
     * Starts at -100 dp and is replaced by the portrait calculation in onOrientationChanges.
     */
    int detaY = ScreenUtil.getInstance().dip2px(-100);//弹出键盘时上移的距离

    //是否为初始化时加载web
    boolean mIsInitWeb = true;

    @BusEvent(busName = "Live", busType = 1)
    public void refreshJSWithData(AnswerCardPushTuWebEventArgs answerCardPushTuWebEventArgs) {
        MLog.info("AnswerCardModule", "->refreshJSWithData!");
        // Calls the page function refreshJSWithData with the pushed JSON as a single string
        // argument.
        exeJs("refreshJSWithData", answerCardPushTuWebEventArgs.json, "AssistNewer");
    }

    private void exeJs(String funName, String arg, String from) {
        if(mIWebViewFragment != null){
            if (FP.empty(arg)) {
                arg = "";
            }
            // Strips one pair of surrounding double quotes; a lone quote character is kept because
            // the length must exceed 1.
            if (arg.length() > 1 && arg.startsWith("\"") && arg.endsWith("\"")) {
                arg = arg.substring(1, arg.length() - 1);
            }
            String literal = JSONObject.quote(arg.trim()).replace("%", "\\u0025");
            ((IWebViewFragmentInterface)mIWebViewFragment).loadJavaScript("javascript:" + funName + "(" + literal + ")");
        }
    }

    /**
     * Only fades out; the fragment stays, so a later SHOW finds it by WEB_TAG and reuses it.
     */
    private void hide() {
        ifAnim(true);
    }

    private void close() {
        // Nothing to close if the container was never inflated or is not attached to parent.
        if(mContentLayout == null || mContentLayout.getParent() != parent){
            return;
        }
        ifAnim(true);

        try {
            // The fragment is removed right away, while the fade started above is still running.
            ViewUtils.removeComponent(mContext, mComponent.getChildFragmentManager(), WEB_TAG, true);
        } catch (Exception e) {
            MLog.error("AnswerCardModule", "->close error " + e);
        }


    }

    @Override
    public void onOrientationChanges(boolean landscape) {
        if (mContentLayout == null) {
            return;
        }
        int w  = 0 ;
        int h = 0;
        // Landscape: height is the screen width in pixels minus 86 dp, width keeps the 750:730
        // ratio, and the box is centered horizontally 41 dp from the top.
        if(landscape){
            //横屏时水平居中
            h = ScreenUtil.getInstance().getWidthPixels() - ScreenUtil.getInstance().dip2px(86);
            w = h * 750 / 730;
            mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mLayoutParams.topMargin = ScreenUtil.getInstance().dip2px(41);
        }else{
            // Portrait: full window width, with height from 730/750 in integer math; for example,
            // width 1080 gives 1051.
            w = ScreenUtil.getInstance().getWindowWidthPixels();
            h = w * 730 / 750;
            mLayoutParams.topMargin = ScreenUtil.getInstance().dip2px(80);
            // A subject of 0 removes the centering rule that landscape added.
            mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            // Example: screen height 1600, topMargin 240 and h 1051 give bHeight 309 and detaY =
            // -|800 - 309| = -491, the upward shift used when the chat input appears.
            int bHeight = ScreenUtil.getInstance().getHeightPixels() - mLayoutParams.topMargin - h;
            detaY = -Math.abs(ScreenUtil.getInstance().getHeightPixels() / 2 - bHeight);
        }
        mLayoutParams.width = w;
        mLayoutParams.height = h;
    }

    /*----------------------------------WEBVIEW--BGN-------------------------------------------*/
    IWebViewEventListener webViewEventListener = new IWebViewEventListener() {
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
        public void onActWebData(String url) {
        }

        @Override
        public void handleBackAction() {

        }

        // Pushes the core's stored JSON into the page only for loads started by card state
        // (mIsInitWeb true), and only when that JSON is non-empty.
        @Override
        public void onPageFinished(WebView webView, String url) {
            MLog.debug("AnswerCardModule", "->onPageFinished url=%s", url);
            if(mIsInitWeb){
                DartsApi.getDarts(IAnswerCardCore.class).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                    @Override
                    public void apply(IAnswerCardCore answerCardCore) {
                        if(null != answerCardCore.getAnswerCardState()  &&  !FP.empty(answerCardCore.getAnswerCardState().json)){
                            String json = answerCardCore.getAnswerCardState().json;
                            MLog.info("AnswerCardModule", "->onPageFinished apply json=%s", json);
                            refreshJSWithData(new AnswerCardPushTuWebEventArgs(json));
                        }
                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (webView != null) {
                // Color 0 is fully transparent, so whatever is behind the web view shows through
                // the page background.
                webView.setBackgroundColor(0);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String reason, String url) {
            MLog.error("AnswerCardModule", "->onReceivedError errorCode=%d,reson=%s", errorCode, reason);
        }

        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {
        }
    };

    /**
     * Builds a new fragment through WebViewFragmentApi, with webViewEventListener receiving its
     * page callbacks.
     */
    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        BaseLinkFragment wvFragment = (((WebViewFragmentApi) CoreApiManager.getInstance()
                .getApi(WebViewFragmentApi.class)).createWebViewFragment(
                url,
                true,
                webViewEventListener,
                false , false));

        return wvFragment;
    }

    private Fragment getOrCreatWebViewFragment(String url,
                                               Activity act,
                                               int containerId,
                                               FragmentManager manager,
                                               String tag) {
        // Returns null rather than touching the fragments of a finishing activity; isDestroyed
        // exists only from API 17 on.
        if (act == null || act.isFinishing()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 17 && act.isDestroyed()) {
            return null;
        }
        if (manager == null) {
            return null;
        }
        Fragment wvFragment = null;
        // An existing fragment under the tag is reused and pointed at the new url.
        if (!StringUtils.isEmpty(tag)) {
            wvFragment = manager.findFragmentByTag(tag);
        }

        final FragmentTransaction ft = manager.beginTransaction();
        if (wvFragment == null) {
            wvFragment = getOrCreatWebViewFragment(url);
        } else {
            ((IWebViewFragmentInterface) wvFragment).setUrl(url);
        }
        // Takes one step: reattach a detached fragment, put an unadded one into the container, or
        // show a hidden one; an added, visible fragment needs no step.
        if (wvFragment.isDetached()) {
            ft.attach(wvFragment);
        } else if (!wvFragment.isAdded()) {
            ft.replace(containerId, wvFragment, tag);
        } else if (wvFragment.isHidden()) {
            ft.show(wvFragment);
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        ft.commitAllowingStateLoss();

        return wvFragment;
    }

    /*----------------------------------WEBVIEW--END-------------------------------------------*/


    @BusEvent
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        MLog.debug("AnswerCardModule", "->leaveCurrentChannel ");
        //切换频道的时候webview需要隐藏
        try {
            // Hides rather than removes, so a later show finds the hidden fragment by WEB_TAG and
            // shows it again.
            ViewUtils.hideComponent(mContext, mComponent.getChildFragmentManager(), WEB_TAG, true);
        } catch (Exception e) {
            MLog.error("AnswerCardModule", "->hideComponent error " + e);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Removes the listener so the fragment stops calling back into this disposed module.
        if(null != mIWebViewFragment){
            ((IWebViewFragmentInterface)mIWebViewFragment).setWebViewEventLister(null);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once; its bindEvent registers only on the first call, guarded by
        // compareAndSet on invoke.
        if (mAnswerCardModuleSniperEventBinder == null) {
            mAnswerCardModuleSniperEventBinder = new AnswerCardModule$$EventBinder();
        }
        mAnswerCardModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mAnswerCardModuleSniperEventBinder != null) {
            mAnswerCardModuleSniperEventBinder.unBindEvent();
        }
    }
}
