/*
 * Shows one web page as a floating dialog inside a full-screen RelativeLayout, for a single
 * uiLevel. A create event for that level builds a LinearLayout container and a web view fragment.
 * An update event either loads a new URL or pushes data into the page through refreshJsWithData. A
 * close event, a background tap or a call from the page tears the dialog down. The page styles
 * itself by calling the ui module's showCommonWebDialogStyle, which sizes and places the container
 * for the current orientation. mSelfWebInfo and mWVFragment together mark an open dialog.
 */
package com.yy.live.module.webdialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.webdialog.CloseWebDialogEventArgs;
import com.yymobile.core.webdialog.CreateWebDialogEventArgs;
import com.yymobile.core.webdialog.ICommonWebDialogCore;
import com.yymobile.core.webdialog.UpdateWebDialogEventArgs;
import com.yymobile.core.webdialog.WebDialogDataInfo;

import org.json.JSONObject;

public class CommonWebDialogController extends AbstractViewController {

    public static String TAG = "CommonWebDialogController";
    /**
     * 父fragment的子FragmentManager;
     */
    private FragmentManager mChildFragmentManager;
    /**
     * web容器LinearLayout的id
     */
    private int mContainerId;
    //需要用布局动画调整高度
    private LinearLayout mWebContainer;
    /**
     * 当前webFragment；
     */
    private BaseLinkFragment mWVFragment = null;
    /**
     * 当前自己加载的webview
     */
    private WebDialogDataInfo mSelfWebInfo = null;

    /**
     * 根fragment view
     */
    private RelativeLayout rootContentView;

    /***
     * webFragment 的view
     */
    private View mWebViewFragmentViewCreatedView;

    /**
     * 当前uilevel
     */
    private int mUiLevel;

    /**
     * 类用来做为传递参数用的。
     */
    private static class WebStyleInfo {
        /**
         * Portrait placement in pixels: x and y become the container's left and top margins, and
         * width and height its size. hx, hy, hwidth and hheight are the landscape counterparts.
         */
        public int x;
        public int y;
        public int width;
        public int height;

        public int hx;
        public int hy;
        public int hwidth;
        public int hheight;
        /**
         * bgclickstate 1 makes a background tap close the dialog. 0 leaves the background
         * unclickable with no listener. 2 makes it take taps without closing. Any other value
         * leaves the previous listener in place.
         */
        public int clickState;
        public String backgroupcolor;

        /**
         * optInt yields 0 and optString yields an empty string for missing keys, so an omitted
         * field places or sizes the container at 0.
         */
        WebStyleInfo(JSONObject jsonObject) {
            this.x = jsonObject.optInt("x");
            this.y = jsonObject.optInt("y");
            this.width = jsonObject.optInt("width");
            this.height = jsonObject.optInt("height");

            this.hx = jsonObject.optInt("hx");
            this.hy = jsonObject.optInt("hy");
            this.hwidth = jsonObject.optInt("hwidth");
            this.hheight = jsonObject.optInt("hheight");

            this.clickState = jsonObject.optInt("bgclickstate");
            this.backgroupcolor = jsonObject.optString("bgcolor");
        }

        /**
         * Overwrites every field, so a later style call must resend all values, not only the
         * changed ones.
         */
        public void setWebStyleInfo(JSONObject jsonObject) {

            this.x = jsonObject.optInt("x");
            this.y = jsonObject.optInt("y");
            this.width = jsonObject.optInt("width");
            this.height = jsonObject.optInt("height");

            this.hx = jsonObject.optInt("hx");
            this.hy = jsonObject.optInt("hy");
            this.hwidth = jsonObject.optInt("hwidth");
            this.hheight = jsonObject.optInt("hheight");

            this.clickState = jsonObject.optInt("bgclickstate");
            this.backgroupcolor = jsonObject.optString("bgcolor");
        }
    }

    private WebStyleInfo mWebStyleInfo;

    /**
     * Portrait lift applied while the chat input is shown: 100dp upward, converted to pixels once
     * when the controller is built.
     */
    int detaY = ScreenUtil.getInstance().dip2px(-100);

    /**
     * Both modules pass null info, so a controller starts with no dialog and createCommonWebDialog
     * can proceed. A non-null info would make it refuse creates until a close.
     */
    public CommonWebDialogController(FragmentManager childFragmentManager, int containerId, int uiLevel,
                                     WebDialogDataInfo info) {
        mChildFragmentManager = childFragmentManager;
        mContainerId = containerId;
        mSelfWebInfo = info;
        mUiLevel = uiLevel;
        MLog.info(TAG, "CommonWebDialogController  "+this+", mu="+mUiLevel);
    }

    /**
     * Must run on the main thread, since it changes views; invokeFromWebPage posts it there.
     * An empty or malformed bgcolor keeps the current background; the rest of the style applies.
     */
    private void setWebViewStyle(JSONObject jsonObject) {
        // The style object lives until close resets it to null. The first call builds it and later
        // calls refill it.
        if (mWebStyleInfo == null) {
            mWebStyleInfo = new WebStyleInfo(jsonObject);
        } else {
            mWebStyleInfo.setWebStyleInfo(jsonObject);
        }
        try {
            // The color fills the whole root, which is the area around the container, not the page
            // inside it.
            rootContentView.setBackgroundColor(Color.parseColor(mWebStyleInfo.backgroupcolor));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            MLog.error(TAG, "setWebViewStyle bgcolor=" + mWebStyleInfo.backgroupcolor);
        }
        if (mWebStyleInfo.clickState == 1) {
            rootContentView.setClickable(true);
            rootContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭自己
                    dismissSelfWebView();
                }
            });
        } else if (mWebStyleInfo.clickState == 0) {
            rootContentView.setOnClickListener(null);
            rootContentView.setClickable(false);
        } else if (mWebStyleInfo.clickState == 2) {
            rootContentView.setClickable(true);
            rootContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不关闭
                }
            });
        }
        //更新web容器的位置和大小
        updateWebContentStyle();
        //显示webFragment的view
        if (mWebViewFragmentViewCreatedView != null) {
            mWebViewFragmentViewCreatedView.setVisibility(View.VISIBLE);
        }
    }

    private void updateWebContentStyle() {
        // Returns unless both mSelfWebInfo and mWVFragment are set, so an orientation change with
        // no dialog open does nothing.
        if (!checkIsOpenWebDialog()) {
            return;
        }
        if (mWebContainer != null && mWebStyleInfo != null) {
            RelativeLayout.LayoutParams layoutParams;
            // Orientation is read at call time, which is why onOrientationChanges only has to
            // rerun this method. Example: portrait x=0, y=600, width=1080, height=800 gives a
            // 1080x800 container whose top-left sits 600px down the root.
            if (isLandScape()) {
                layoutParams = new RelativeLayout.LayoutParams(mWebStyleInfo.hwidth,
                        mWebStyleInfo.hheight);
                layoutParams.setMargins(mWebStyleInfo.hx, mWebStyleInfo.hy, 0, 0);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(mWebStyleInfo.width,
                        mWebStyleInfo.height);
                layoutParams.setMargins(mWebStyleInfo.x, mWebStyleInfo.y, 0, 0);
            }
            mWebContainer.setLayoutParams(layoutParams);
            mWebContainer.invalidate();
        }
    }

    private void dismissSelfWebView() {
        // The core is told first, while mSelfWebInfo is still set. closeCommonWebDialog then
        // clears that field, so swapping the order would pass null to the core.
        ICommonWebDialogCore commonWebDialogCore = ICoreManagerBase.getCore(ICommonWebDialogCore.class);
        commonWebDialogCore.removeCommonWebDialog(mSelfWebInfo);
        closeCommonWebDialog(mSelfWebInfo);
    }

    private IWebViewEventExtListener createWebEventListener() {
        return new IWebViewEventExtListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MLog.info(TAG, "onPageFinished " + url);
                //加载成功后更新数据。
                if (mSelfWebInfo != null && mSelfWebInfo.data != null) {
                    updateCommonWebDialog(mSelfWebInfo);
                    mSelfWebInfo.data = null;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MLog.error(TAG, "onReceivedError " + errorCode + ",d=" + description + ",fu=" + failingUrl);
            }

            @Override
            public void changeHeight(int height) {

            }

            @Override
            public void onViewCreated(View view) {
                // Kept so setWebViewStyle can make the page visible after it has been sized.
                mWebViewFragmentViewCreatedView = view;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            @Override
            public void onActWebData(String s) {

            }

            @Override
            public void handleBackAction() {

            }

            @Override
            public Animation createAnim(int i, boolean b, int i1) {
                return null;
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
                //webiew 跳转url
            }

            @Override
            public String invokeFromWebPage(String moduleName, String method, String paramJson, final IApiModule.IJSCallback ijsCallback,
                                            Context context) {
                MLog.info(TAG, moduleName + "," + method + "," + paramJson);
                // Only the ui module with showCommonWebDialogStyle or dismissCommonWebDialog is
                // handled. Any other module or method, or unparseable JSON, returns an empty
                // string.
                if (moduleName.equals("ui")) {
                    try {
                        final JSONObject jsonObject = new JSONObject(paramJson);
                        if (method.equals("showCommonWebDialogStyle")) {
                            final ResultData resultData = new ResultData();
                            //移动到主线程执行
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setWebViewStyle(jsonObject);
                                    if (ijsCallback != null) {
                                        ijsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                                    }
                                }
                            });
                            return JsonParser.toJson(resultData);
                        } else if (method.equals("dismissCommonWebDialog")) {
                            final ResultData resultData = new ResultData();
                            //移动到主线程执行
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissSelfWebView();
                                    if (ijsCallback != null) {
                                        ijsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                                    }
                                }
                            });
                            return JsonParser.toJson(resultData);
                        }
                    } catch (Throwable e) {
                        MLog.error(TAG, "invokeFromWebPage " + e + ",m=" + method);
                    }
                }
                return "";
            }
        };
    }

    public void createOrUpdateCommonWebDialog(WebDialogDataInfo webDialogDataInfo) {
        // createCommonWebDialog returns false while this controller already holds a dialog, so a
        // second create at the same level updates that dialog instead. Its URL and data are taken,
        // but the old tag stays.
        if (!createCommonWebDialog(webDialogDataInfo)) {
            updateCommonWebDialog(webDialogDataInfo);
        }
    }

    public void updateCommonWebDialog(WebDialogDataInfo webDialogDataInfo) {
        if (mWVFragment != null && webDialogDataInfo != null && mWVFragment instanceof IWebViewFragmentInterface) {
            //处理参数传递过来！
            String data = webDialogDataInfo.data;
            // Null or empty data becomes an empty string, so the page then receives
            // refreshJsWithData("").
            if (FP.empty(data)) {
                data = "";
            }
            // A new URL is loaded and its data is stored as pending, to be delivered by
            // onPageFinished. The same URL gets the data at once. Example: data ' {"a":1} ' is
            // trimmed and quoted into refreshJsWithData("{\"a\":1}").
            if (!webDialogDataInfo.url.equals(mSelfWebInfo.url)) {
                MLog.info(TAG, "updateCommonWebDialog " + this + ",old=" + mSelfWebInfo.url + ",new=" + webDialogDataInfo.url);
                ((IWebViewFragmentInterface) mWVFragment).setUrl(webDialogDataInfo.url, true);
                mSelfWebInfo.url = webDialogDataInfo.url;
                mSelfWebInfo.data = data;
            } else {
                ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:refreshJsWithData(" + JSONObject.quote(data.trim()) + ")");
            }
        }
    }

    public boolean createCommonWebDialog(WebDialogDataInfo webDialogDataInfo) {
        // Creation only happens with no dialog open. The incoming info is copied into a new
        // object, so later changes to url and data here leave the caller's instance as it was.
        if (mSelfWebInfo == null && mWVFragment == null) {
            mSelfWebInfo = new WebDialogDataInfo(webDialogDataInfo.tagName, webDialogDataInfo.url, webDialogDataInfo.priority, webDialogDataInfo.uiLevel, webDialogDataInfo.state, webDialogDataInfo.data);
            //controller 创建自己的view；
            if (rootContentView.findViewById(mContainerId) == null) {
                mWebContainer = new LinearLayout(getActivity());
                mWebContainer.setId(mContainerId);
                rootContentView.addView(mWebContainer);
            }
            mWVFragment = getOrCreatWebViewFragment(webDialogDataInfo.url, createWebEventListener());
            if (mChildFragmentManager != null) {
                // replace puts the fragment under the dialog's tag, and commitAllowingStateLoss
                // lets this run even after the host state has been saved.
                mChildFragmentManager.beginTransaction().replace(mContainerId, mWVFragment, webDialogDataInfo.tagName).commitAllowingStateLoss();
            }
            return true;
        }
        return false;
    }

    /**
     * 只关闭tag与自己一致的弹框，防止重复的关闭事件关闭之前的
     *
     * @param webDialogDataInfo
     */
    public void closeCommonWebDialog(WebDialogDataInfo webDialogDataInfo) {
        // A null or empty tag, or any tag other than the open dialog's, leaves everything
        // untouched.
        if (webDialogDataInfo != null && !FP.empty(webDialogDataInfo.tagName) && (mSelfWebInfo != null && webDialogDataInfo.tagName.equals(mSelfWebInfo.tagName))) {
            // Clearing the style means the next dialog starts from a fresh WebStyleInfo.
            mWebStyleInfo = null;
            rootContentView.setBackgroundResource(android.R.color.transparent);
            rootContentView.setOnClickListener(null);
            rootContentView.setClickable(false);

            // A fragment whose add is still pending is removed too: the removal runs after it.
            if (mWVFragment != null && mChildFragmentManager != null) {
                mWebViewFragmentViewCreatedView = null;
                mChildFragmentManager.beginTransaction().remove(mWVFragment).commitAllowingStateLoss();
                mWVFragment = null;
            }
            // Once this is cleared, createCommonWebDialog accepts a new dialog, provided
            // mWVFragment was cleared too.
            mSelfWebInfo = null;
        }
    }

    public void onOrientationChanges(boolean isLandscape) {
        updateWebContentStyle();
    }

    /**
     * Unlike close, this skips the background reset, because the view is going away.
     */
    public void destroyAll() {
        destroy();
        // After the fragment is removed, both fields are cleared, so checkIsOpenWebDialog is false
        // for any event that still arrives.
        if (mWVFragment != null && mChildFragmentManager != null) {
            mChildFragmentManager.beginTransaction().remove(mWVFragment).commitAllowingStateLoss();
        }
        //信息清除。
        mSelfWebInfo = null;
        mWVFragment = null;
    }

    private BaseLinkFragment getOrCreatWebViewFragment(String url, IWebViewEventExtListener eventListener) {
        BaseLinkFragment baseLinkFragment = ((WebViewFragmentApi) CoreApiManager.getInstance().
                getApi(WebViewFragmentApi.class)).createWebViewFragment(url, false, true);
        // The listener is attached only when the fragment implements IWebViewFragmentInterface.
        // Otherwise page events and invokeFromWebPage calls never reach this controller, and
        // updateCommonWebDialog also ignores the fragment.
        if (baseLinkFragment instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) baseLinkFragment).setEnablePullRefresh(false);
            ((IWebViewFragmentInterface) baseLinkFragment).setWebViewEventLister(eventListener);
        }
        return baseLinkFragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root fills its parent and holds both the container and the background color and
        // click behaviour set by setWebViewStyle.
        rootContentView = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootContentView.setLayoutParams(rl_params);
        return rootContentView;
    }

    /**
     * Filtered only by uiLevel, with no tag check, so any create at this level reaches
     * createOrUpdateCommonWebDialog.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void createCommonWebDialog(CreateWebDialogEventArgs webDialogEventArgs) {
        //只处理与自己uiLevel一致的事件
        if (webDialogEventArgs != null && webDialogEventArgs.webDialogDataInfo != null && webDialogEventArgs.webDialogDataInfo.uiLevel == mUiLevel) {
            MLog.info(TAG, "createCommonWebDialog " + this + ", t=" + webDialogEventArgs.webDialogDataInfo.tagName + ",u=" + webDialogEventArgs.webDialogDataInfo.url
                    + ",s=" + mSelfWebInfo + ",mv" + mWVFragment);
            createOrUpdateCommonWebDialog(webDialogEventArgs.webDialogDataInfo);
        }
    }

    /**
     * Update and close require checkIsMyEventArgs, so they are dropped when no dialog is open or
     * the tag differs.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateCommonWebDialog(UpdateWebDialogEventArgs webDialogEventArgs) {
        if (webDialogEventArgs != null && webDialogEventArgs.webDialogDataInfo != null && checkIsMyEventArgs(webDialogEventArgs.webDialogDataInfo)) {
            updateCommonWebDialog(webDialogEventArgs.webDialogDataInfo);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void closeCommonWebDialog(CloseWebDialogEventArgs webDialogEventArgs) {
        if (webDialogEventArgs != null && webDialogEventArgs.webDialogDataInfo != null && checkIsMyEventArgs(webDialogEventArgs.webDialogDataInfo)) {
            MLog.info(TAG, "createCommonWebDialog " + this + ", t=" + webDialogEventArgs.webDialogDataInfo.tagName + ",u=" + webDialogEventArgs.webDialogDataInfo.url
                    + ",mv=" + mWVFragment + ",sf=" + mSelfWebInfo);
            closeCommonWebDialog(webDialogEventArgs.webDialogDataInfo);
        }
    }

    public boolean checkIsMyEventArgs(WebDialogDataInfo webDialogDataInfo) {
        // When a dialog is open, the event's tagName must be non-null, since equals is called on
        // it.
        return webDialogDataInfo.uiLevel == mUiLevel && mSelfWebInfo != null && webDialogDataInfo.tagName.equals(mSelfWebInfo.tagName);
    }

    public boolean checkIsOpenWebDialog() {
        return mSelfWebInfo != null && mWVFragment != null;
    }

    /**
     * 离开频道的话将自己先关闭。
     *
     * @param event leaveCurrentChannel
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        // Closes with its own info, so the tag always matches. Unlike dismissSelfWebView, this
        // does not tell the core.
        if (checkIsOpenWebDialog()) {
            closeCommonWebDialog(mSelfWebInfo);
        }
    }

    /**
     * 输入框显示
     *
     * @param event
     */
    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs event) {
        boolean showChatInput = event.getShowChatInput();
        //竖屏状态才需要移动
        //只处理软键盘弹出的事件
        if (!isLandScape()) {
            // The translation check means only the first show event animates. Later ones are
            // skipped while the container is lifted, until a dismiss brings it back to 0.
            if (mWebContainer != null && checkIsOpenWebDialog() && showChatInput && mWebContainer.getTranslationY() == 0) {
                mWebContainer.animate().translationY(detaY);
            }
        }
    }

    /**
     * 输入框隐藏的时候。
     *
     * @param event
     */
    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs event) {
        // Animates back to 0 in portrait only. A container lifted and then rotated to landscape
        // stays lifted until a dismiss arrives in portrait.
        if (!isLandScape() && mWebContainer != null && checkIsOpenWebDialog()) {
            mWebContainer.animate().translationY(0);
        }
    }

    //Sniper
    private EventBinder mCommonWebDialogControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is built once and reused, and bindEvent ignores a second call while it is
        // still bound.
        if (mCommonWebDialogControllerSniperEventBinder == null) {
            mCommonWebDialogControllerSniperEventBinder = new CommonWebDialogController$$EventBinder();
        }
        mCommonWebDialogControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mCommonWebDialogControllerSniperEventBinder != null) {
            mCommonWebDialogControllerSniperEventBinder.unBindEvent();
        }
    }
}
