/*
 * Shows, hides or removes a web-page banner inside a given container according to the scene packet
 * type that the scene-packet core reports. init stores the activity, container and fragment
 * manager, then subscribes to bus events. Gift-UI create and show events trigger a query, and the
 * result, cached or fresh, arrives as a ScenePacketQueryNotifyEventArgs that decides the banner's
 * state. The banner is a web-view fragment whose view is captured only when a page finishes
 * loading, so a show or hide before that only records mIsWebBannerHidden for onPageFinished to
 * apply. PK start and stop hide the banner or bring it back, and destory unbinds, removes it and
 * resets the fields.
 */
package com.yy.mobile.ui.gift;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

public class SceneBannerController implements EventCompat {

    /**
     * Scene type in use: -1 means no known value (set by destory, checked in
     * queryScenePacketInfo), 0 removes the banner, positive values show it, and 1 also counts a
     * first-recharge exposure.
     */
    protected int mCurSceneType;
    private Context mContext;
    private ViewGroup mRootView;
    /**
     * Web-view fragment hosting the banner; it stays non-null while only hidden and is null once
     * removed or never created.
     */
    private BaseLinkFragment mWebBannerFragment;
    /**
     * Root view of the fragment, set only in onPageFinished; showWebBanner and hideWebBanner
     * change visibility only once it is set.
     */
    private View mWebBannerView;

    /**
     * True means the banner should be invisible; it is applied at once if mWebBannerView exists,
     * otherwise when the next page finishes.
     */
    private boolean mIsWebBannerHidden;//悬浮banner显示状态
    protected boolean mIsGiftUICreated;
    protected boolean mIsGiftUIShown;
    /**
     * Limits recordFirstRechargePacketAccessShownCount to one report per controller until destory
     * clears it.
     */
    private boolean mIsReocrdFirstRechargeAccessShownCount;
    /**
     * URL of the last finished page; while it is empty, onPageStarted treats the load as the first
     * one.
     */
    private String mLastUrl;
    private FragmentManager mFragmentManager;
    private EventBinder mSceneBannerControllerSniperEventBinder;
    private static final String TAG = "SceneBannerController";

    /**
     * Must run before any bus event can arrive because it subscribes. The context must be an
     * Activity, since checkActivityValid casts it. A null fragmentManager falls back to the
     * activity's support manager.
     */
    public void init(FragmentActivity context, ViewGroup rootView, FragmentManager fragmentManager) {
        mContext = context;
        mRootView = rootView;
        mFragmentManager = fragmentManager;
        if(null == mFragmentManager){
            mFragmentManager = context.getSupportFragmentManager();
        }

        onEventBind();
        MLog.debug(TAG, "init");
    }

    /**
     * Either path ends in onQueryScenePacketInfo(ScenePacketQueryNotifyEventArgs): a fresh query
     * answers later on the bus, and a cached type is posted to the bus straight away.
     */
    protected void queryScenePacketInfo() {
        mCurSceneType = ICoreManagerBase.getCore(IScenePacketCore.class).getWillShownSceneType();
        //如果缓存sceneType有效，那么不用每次都去查询
        if(mCurSceneType == -1){
            ICoreManagerBase.getCore(IScenePacketCore.class).queryScenePacketInfo();
        }else{
            MLog.debug(TAG, "post cache sceneType :" + mCurSceneType);
            // Posting instead of calling the handler directly sends cached results through the
            // same handler and binder path as fresh ones.
            RxBus.getDefault().post(new ScenePacketQueryNotifyEventArgs(mCurSceneType));
        }
    }



    @BusEvent(sync = true)
    public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs busEventArgs) {
        // Creation also counts as shown, so onQueryScenePacketInfo, which needs both flags, can
        // act on the first query result.
        mIsGiftUICreated = true;
        mIsGiftUIShown = true;
        queryScenePacketInfo();
    }

    @BusEvent(sync = true)
    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs busEventArgs) {
        // Each show queries again, so a scene type that changed while the gift UI was hidden is
        // picked up.
        mIsGiftUIShown = true;
        queryScenePacketInfo();
    }

    @BusEvent(sync = true)
    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs busEventArgs) {
        // Only the flag changes; an existing banner is left in place, but later query results and
        // PK stops are ignored until the UI shows again.
        mIsGiftUIShown = false;
    }

    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {
        // Hides regardless of the gift-UI flags and keeps the fragment, so the banner can reappear
        // after the PK stops.
        hideWebBanner();
    }

    @BusEvent(sync = true)
    public void onPKStop(IPKClient_onPKStop_EventArgs busEventArgs) {
        // Uses the last known mCurSceneType while the gift UI is up; a type of 0 or -1 only hides
        // the banner here instead of removing it.
        if(mIsGiftUICreated && mIsGiftUIShown) {
            if (mCurSceneType > 0) {
                // showWebBanner runs first so mIsWebBannerHidden is already false when a newly
                // added fragment finishes loading and reads it.
                showWebBanner();
                addWebBannerIfNotExist(ICoreManagerBase.getCore(IScenePacketCore.class).getRechargeBannerUrl(mCurSceneType));
            } else {
                hideWebBanner();
            }
        }
    }

    //监听场景礼包查询结果
    @BusEvent(sync = true)
    public void onQueryScenePacketInfo(ScenePacketQueryNotifyEventArgs eventArgs) {
        mCurSceneType = eventArgs.getType();
        onQueryScenePacketInfo();
    }

    /**
     * Decides from mCurSceneType: 0 removes the banner, and a positive type shows it and loads its
     * URL unless a PK is showing, in which case it hides. Negative types change nothing. Example:
     * type 2 with no PK shows the banner and adds or reloads the URL for type 2.
     */
    protected void onQueryScenePacketInfo() {
        //如果giftuishow和uicreated执行了，才执行
        if(mIsGiftUICreated && mIsGiftUIShown) {
            //场景礼物关闭，但是之前已经显示了场景礼物的banner，则删除
            if (mCurSceneType == 0) {
                removeWebBanner();
            } else if (mCurSceneType > 0) {
                if (!CoreFactory.getCore(IPkCore.class).isPkShow()) {
                    showWebBanner();
                    addWebBannerIfNotExist(ICoreManagerBase.getCore(IScenePacketCore.class).getRechargeBannerUrl(mCurSceneType));
                } else {
                    hideWebBanner();
                }
            }
        }
    }

    /**
     * Creates and attaches the banner fragment on first use, or reloads it when the URL differs
     * from the one its WebView shows. An empty URL creates nothing. A fragment is committed only
     * while the activity is alive and mRootView is attached with a positive id to use as the
     * container.
     */
    protected void addWebBannerIfNotExist(String url) {
        MLog.info(TAG, "addWebBannerIfNotExist url :" + url);
        if (null == mWebBannerFragment) {
            if(!TextUtils.isEmpty(url)) {
                mWebBannerFragment = getOrCreatWebViewFragment(url);
            }
            if (null != mWebBannerFragment && checkActivityValid() && null != mRootView
                    && null != mRootView.getParent() && mRootView.getId() > 0 && !mWebBannerFragment.isAdded() && null != mFragmentManager) {
                // The listener is installed before the transaction so that callbacks from the
                // first page load update mWebBannerView.
                setWebBannerListener((IWebViewFragmentInterface) mWebBannerFragment);
                MLog.debug(TAG, "added webview");
                // replace swaps out any fragment already in mRootView, and commitAllowingStateLoss
                // lets the commit run even after the activity's state has been saved.
                mFragmentManager.beginTransaction().replace(mRootView.getId(), mWebBannerFragment, "WEB_BANNER")
                    .commitAllowingStateLoss();
            }
        } else {
            //url有变化时重新加载
            if (null != ((IWebViewFragmentInterface) mWebBannerFragment).getWebView() && !TextUtils.isEmpty(url) &&
                    !url.equals(((IWebViewFragmentInterface) mWebBannerFragment).getWebView().getUrl())){
                MLog.debug(TAG, "load " + url + " again! oldurl :" + ((IWebViewFragmentInterface) mWebBannerFragment).getWebView().getUrl());
                // The listener is set again before setUrl so that onPageFinished for the new URL
                // updates the view and the exposure count.
                setWebBannerListener((IWebViewFragmentInterface) mWebBannerFragment);
                ((IWebViewFragmentInterface) mWebBannerFragment).setUrl(url, true);
            } else {
                // Also reached when the WebView is not available yet or url is empty, not only for
                // an identical URL.
                MLog.debug(TAG, "the same url!");
            }
        }
    }

    /**
     * Resets mIsWebBannerHidden so the next banner starts visible. The listener is detached and
     * the references are cleared before removal so that late page callbacks do not touch the
     * removed fragment. If the activity or container is no longer valid, the fragment is only
     * dropped from the fields.
     */
    protected void removeWebBanner() {
        mIsWebBannerHidden = false;
        if (null != mWebBannerFragment) {
            // Kept in a local because the field is cleared before the remove transaction needs it.
            BaseLinkFragment removeFragment = mWebBannerFragment;
            ((IWebViewFragmentInterface) mWebBannerFragment).setWebViewEventLister(null);
            mWebBannerFragment = null;
            mWebBannerView = null;
            if (checkActivityValid() && mRootView != null && null != mRootView.getParent() && mRootView.getId() > 0) {
                MLog.info(TAG, "removeWebBanner");
                mFragmentManager.beginTransaction().remove(removeFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Only changes visibility; INVISIBLE keeps the layout space and the loaded page stays in
     * place.
     */
    protected void hideWebBanner() {
        mIsWebBannerHidden = true;
        if (null != mWebBannerView) {
            mWebBannerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Makes the banner visible again without reloading; before the first page finishes, only the
     * flag is recorded.
     */
    protected void showWebBanner() {
        mIsWebBannerHidden = false;
        if (null != mWebBannerView) {
            mWebBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new fragment for url through the WebViewFragmentApi obtained from CoreApiManager,
     * and turns off pull-to-refresh when the result implements IWebViewFragmentInterface.
     */
    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        BaseLinkFragment wvFragment = ((WebViewFragmentApi) CoreApiManager.getInstance().
                getApi(WebViewFragmentApi.class)).createWebViewFragment(url, false, true);
        if (wvFragment instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) wvFragment).setEnablePullRefresh(false);
        }
        return wvFragment;
    }

    private void setWebBannerListener(@NonNull IWebViewFragmentInterface fragmentInterface) {
        // Together these callbacks keep the first page invisible until it has loaded, then make
        // the fragment view match mIsWebBannerHidden.
        fragmentInterface.setWebViewEventLister(new WebViewEventListener() {
            public void onPageStarted(WebView view, String url, Bitmap currentIcon) {
                //防止webview第一次白屏问题
                if(view != null){
                    // Color 0 is fully transparent ARGB, so the page is drawn without an opaque
                    // background.
                    view.setBackgroundColor(0);
                    // Only the very first load is kept invisible while loading; later reloads stay
                    // visible.
                    if(TextUtils.isEmpty(mLastUrl)){
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(view != null){
                    view.setBackgroundColor(0);
                    // The WebView itself is made visible here; whether the banner actually shows
                    // is decided on the fragment view below.
                    view.setVisibility(View.VISIBLE);
                }

                if (null != mWebBannerFragment) {
                    // This is the only place mWebBannerView is assigned, so show and hide have
                    // nothing to act on until a page has finished.
                    mWebBannerView = mWebBannerFragment.getView();
                    if (null != mWebBannerView) {
                        mWebBannerView.setVisibility(mIsWebBannerHidden ? View.INVISIBLE : View.VISIBLE);
                        // Gives the view MATCH_PARENT RelativeLayout params so it fills the
                        // container.
                        mWebBannerView.setLayoutParams(genWebBannerViewParams());
                    }
                }
                // Counts only for scene type 1 while not hidden; for example, a type-1 page that
                // finishes during a PK records nothing until a later load finishes while visible.
                if(mCurSceneType == 1 && !mIsWebBannerHidden){
                    recordFirstRechargePacketAccessShownCount();
                }
                // Set last so that onPageStarted for later loads sees a non-empty value.
                mLastUrl = url;
            }
        });
    }

    private void recordFirstRechargePacketAccessShownCount(){
        if(!mIsReocrdFirstRechargeAccessShownCount) {
            mIsReocrdFirstRechargeAccessShownCount = true;
            ICoreManagerBase.getCore(IScenePacketCore.class).recordFirstRechargePacketAccessShownCount1DayOnce();
        }
    }

    private ViewGroup.LayoutParams genWebBannerViewParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onEventBind() {
        if(mSceneBannerControllerSniperEventBinder == null) {
            mSceneBannerControllerSniperEventBinder = new SceneBannerController$$EventBinder();
        }
        // bindEvent ignores calls made while already bound, so calling init twice does not add
        // duplicate subscriptions.
        mSceneBannerControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if(mSceneBannerControllerSniperEventBinder != null) {
            mSceneBannerControllerSniperEventBinder.unBindEvent();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean checkActivityValid() {
        if (mContext == null) {
            return false;
        }
        // The cast is unchecked; init ensures an Activity by taking a FragmentActivity.
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return false;
        }

        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    /**
     * 退出时清理数据
     */
    public void destory() {
        MLog.debug(TAG, "destory");
        // Unbinding first stops events from recreating the banner during cleanup, and
        // removeWebBanner must run before mContext and mRootView are cleared because it needs them
        // to commit the removal.
        onEventUnBind();
        removeWebBanner();
        // -1 marks the scene type as unknown again.
        mCurSceneType = -1;
        mContext = null;
        mRootView = null;
        mLastUrl = null;
        mWebBannerFragment = null;
        mWebBannerView = null;
        mIsWebBannerHidden = false;
        mIsGiftUICreated = false;
        mIsGiftUIShown = false;
        mIsReocrdFirstRechargeAccessShownCount = false;
        mFragmentManager = null;
    }
}
