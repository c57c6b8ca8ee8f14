/*
 * Each act name keys one FrameLayout in mLayouts and, once a page is started, one web fragment in
 * mPages committed into that layout's id; closing an act removes both. Bus events arrive through
 * the binder bound in init, so init must run before any event, since placing and starting read
 * mLayer and mContext. Layout events only place and size containers; startWeb fills them and makes
 * a full-size one when none exists. Four flags feed updateLayerVisibility, which shows the layer
 * only when all allow it.
 */
package com.yy.mobile.ui.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addTeamCompetNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The room's H5 activity layer over the video: one web layout per activity (by act name), each
 * holding a host web page. The IWebViewClient events add, place, size, show, hide and close the
 * layouts and hand JavaScript and data to their pages. Joining a channel, or being moved to
 * another one, closes them all. The layer hides while the chat input or a plug-in view is up, in
 * landscape, and when the module is not visible. The pop-up windows that pages open belong to the
 * layer too ({@link WebViewPopupController}).
 */
public class WebViewController implements EventCompat {
    private static final String TAG = "WebViewController";
    /** The act name of the team competition notice page. */
    static final String TEAM_COMPET_NOTICE = "teamCompetNotice";

    private Context mContext;
    private RelativeLayout mLayer;
    private FragmentManager mFragmentManager;
    private WebViewPopupController mPopupController;
    /**
     * Posts delayed page starts on the main thread; destory clears its queue, so none runs after
     * teardown.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The act name is the only key. The layout's tag repeats it, and mPages shares the keys, since
     * a page only exists in a layout made for its act.
     */
    private final Map<String, FrameLayout> mLayouts = new HashMap<>();
    private final Map<String, BaseLinkFragment> mPages = new HashMap<>();

    /**
     * Held as a View constant after setComponentVisibility maps the host's code.
     */
    private int mComponentVisibility = View.VISIBLE;
    /**
     * Each of these flags hides the whole layer while true.
     */
    private boolean mLandscape;
    private boolean mChatOpen;
    private boolean mPluginViewShown;

    private EventBinder mWebViewControllerSniperEventBinder;

    public void init(Context context, RelativeLayout root) {
        // Without a FragmentActivity the manager is null: layouts can still be placed, but
        // startWeb makes no pages and no popup controller is created.
        init(context, root, context instanceof FragmentActivity
                ? ((FragmentActivity) context).getSupportFragmentManager() : null);
    }

    public void init(Context context, RelativeLayout root, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mLayer = new RelativeLayout(context);
        // The layer fills the root and holds every act's layout, so hiding it hides them all
        // together.
        root.addView(mLayer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (context instanceof FragmentActivity) {
            mPopupController = new WebViewPopupController();
            mPopupController.init(context);
        }
        // Binding last means no event reaches the controller before the layer and manager exist.
        onEventBind();
    }

    @Override
    public void onEventBind() {
        // The binder is made once and reused, so unbinding and binding again do not create a
        // second one.
        if (mWebViewControllerSniperEventBinder == null) {
            mWebViewControllerSniperEventBinder = new WebViewController$$EventBinder();
        }
        mWebViewControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mWebViewControllerSniperEventBinder != null) {
            mWebViewControllerSniperEventBinder.unBindEvent();
        }
    }

    // ---- the layouts ----

    private static int px(int dp) {
        // MATCH_PARENT and WRAP_CONTENT pass through
        return dp < 0 ? dp : ScreenUtil.getInstance().dip2px(dp);
    }

    /** Places (and makes, when new) the act's layout, in px. */
    private FrameLayout placeLayout(String actName, int x, int y, int width, int height) {
        // Reusing an existing layout keeps its page; only its position and size change.
        FrameLayout layout = mLayouts.get(actName);
        if (layout == null) {
            layout = new FrameLayout(mContext);
            // A fresh id lets the fragment transaction in startWeb target this container.
            layout.setId(ViewUtils.generateViewId());
            layout.setTag(actName);
            mLayer.addView(layout);
            mLayouts.put(actName, layout);
        }
        // New params each time, so a height or width set by setWebViewHeight or setWebViewWidth is
        // replaced. Margins place the layout from the layer's top-left: x 20, y 40, width 300 and
        // height 200 cover 20 to 320 across and 40 to 240 down.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        layout.setLayoutParams(params);
        return layout;
    }

    /** Loads the url in the act's page; an act with no layout yet gets a full-size one. */
    private void startWeb(String actName, String url, boolean fullScreen, final boolean transparent) {
        // Before init the layer is null and the start is dropped, as are starts with no act name
        // or url.
        if (mLayer == null || actName == null || url == null) {
            return;
        }
        FrameLayout layout = mLayouts.get(actName);
        // fullScreen also resizes an existing layout to fill the layer; otherwise a placed layout
        // keeps its place.
        if (layout == null || fullScreen) {
            layout = placeLayout(actName, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Starting shows a layout even if showOrHideWebByActId had hidden it.
        layout.setVisibility(View.VISIBLE);
        BaseLinkFragment page = mPages.get(actName);
        // An act that already has a page loads the new url in it instead of making another
        // fragment.
        if (page instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) page).setUrl(url);
            return;
        }
        WebViewFragmentApi api = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);
        // Without the web API or a fragment manager, the layout stays empty and no page is
        // recorded.
        if (api == null || mFragmentManager == null) {
            return;
        }
        page = api.createWebViewFragment(url, true, new WebViewEventListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (transparent && view != null) {
                    // Colour 0 is fully transparent, so what lies behind the page shows through.
                    view.setBackgroundColor(0);
                }
            }
        }, false);
        // Recorded before the commit runs, so runJs can find the page while the transaction is
        // still pending.
        mPages.put(actName, page);
        // replace targets the layout's id with the act name as tag, and allows state loss so that
        // a start after onSaveInstanceState still commits.
        mFragmentManager.beginTransaction().replace(layout.getId(), page, actName).commitAllowingStateLoss();
    }

    private void closeWeb(String actName) {
        // An unknown act name finds nothing in either map and does nothing.
        BaseLinkFragment page = mPages.remove(actName);
        if (page != null && mFragmentManager != null) {
            mFragmentManager.beginTransaction().remove(page).commitAllowingStateLoss();
        }
        FrameLayout layout = mLayouts.remove(actName);
        if (layout != null) {
            mLayer.removeView(layout);
        }
    }

    private void closeAll() {
        // Iterates a copy of the keys, because closeWeb removes from mLayouts, which would
        // otherwise throw a ConcurrentModificationException.
        for (String actName : new ArrayList<>(mLayouts.keySet())) {
            closeWeb(actName);
        }
    }

    private void runJs(String actName, String js) {
        BaseLinkFragment page = mPages.get(actName);
        // A page that does not implement the interface cannot take JavaScript, so the call is only
        // logged.
        if (page instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) page).loadJavaScript(js);
        } else {
            MLog.info(TAG, "no page for act %s", actName);
        }
    }

    private void pushData(String actName, String function, String data) {
        // JSONObject.quote turns the data into a quoted, escaped string literal: data {"a":1} with
        // refreshJsWithData runs javascript:refreshJsWithData("{\"a\":1}"), and null data passes
        // an empty string.
        runJs(actName, "javascript:" + function + "(" + JSONObject.quote(data == null ? "" : data) + ")");
    }

    private void updateLayerVisibility() {
        if (mLayer != null) {
            // With the module visible but the chat open, the layer becomes INVISIBLE and keeps its
            // space; only the module being GONE gives GONE, whatever the flags.
            boolean shown = mComponentVisibility == View.VISIBLE && !mLandscape && !mChatOpen && !mPluginViewShown;
            mLayer.setVisibility(shown ? View.VISIBLE : mComponentVisibility == View.GONE ? View.GONE : View.INVISIBLE);
        }
    }

    // ---- the events ----

    @BusEvent
    public void addNewWebLayout(IWebViewClient_addNewWebLayout_EventArgs e) {
        // Coordinates and sizes arrive in dp and go through px, so negative values still pass
        // through as MATCH_PARENT or WRAP_CONTENT.
        placeLayout(e.getActName(), px(e.getX()), px(e.getY()), px(e.getWidth()), px(e.getHeight()));
    }

    @BusEvent
    public void addNewWebLayoutPX(IWebViewClient_addNewWebLayoutPX_EventArgs e) {
        // The same placement, with values already in px used unconverted.
        placeLayout(e.getActName(), e.getX(), e.getY(), e.getWidth(), e.getHeight());
    }

    @BusEvent
    public void setActWebSite(IWebViewClient_setActWebSite_EventArgs e) {
        // A null map leaves the act untouched.
        Map<String, Integer> site = e.getSite();
        if (site == null) {
            return;
        }
        // Missing keys default to the top-left and full size; a map with only width 200 gives x 0,
        // y 0, 200 dp wide and MATCH_PARENT high.
        placeLayout(e.getActName(), px(siteValue(site, "x", 0)), px(siteValue(site, "y", 0)),
                px(siteValue(site, "width", ViewGroup.LayoutParams.MATCH_PARENT)),
                px(siteValue(site, "height", ViewGroup.LayoutParams.MATCH_PARENT)));
    }

    private static int siteValue(Map<String, Integer> site, String key, int fallback) {
        Integer value = site.get(key);
        // A present value is auto-unboxed; an absent key takes the fallback.
        return value == null ? fallback : value;
    }

    @BusEvent
    public void setWebViewHeight(IWebViewClient_setWebViewHeight_EventArgs e) {
        FrameLayout layout = mLayouts.get(e.getActName());
        if (layout != null) {
            // Edits the params placeLayout set, then requestLayout applies them; an act with no
            // layout is ignored.
            layout.getLayoutParams().height = px(e.getHeight());
            layout.requestLayout();
        }
    }

    @BusEvent
    public void setWebViewWidth(IWebViewClient_setWebViewWidth_EventArgs e) {
        FrameLayout layout = mLayouts.get(e.getActName());
        if (layout != null) {
            // As with the height, the value is in dp and converted through px.
            layout.getLayoutParams().width = px(e.getWidth());
            layout.requestLayout();
        }
    }

    @BusEvent
    public void showOrHideWebByActId(IWebViewClient_showOrHideWebByActId_EventArgs e) {
        FrameLayout layout = mLayouts.get(e.getActName());
        if (layout != null) {
            // GONE rather than INVISIBLE, so a hidden layout takes no space; this is per act and
            // separate from the layer's visibility.
            layout.setVisibility(e.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    @BusEvent
    public void startWebByActId(final IWebViewClient_startWebByActId_EventArgs e) {
        MLog.info(TAG, "startWebByActId %s %s from %s", e.getActName(), e.getUrl(), e.getFrom());
        // Runs later on the main looper even with delay 0, and a negative delay counts as 0; the
        // event's fields are read when it runs, and destory removes the start if it is still
        // pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startWeb(e.getActName(), e.getUrl(), e.isFullScreen(), e.isTransparent());
            }
        }, Math.max(0, e.getDelay()));
    }

    @BusEvent
    public void startAct(IWebViewClient_startAct_EventArgs e) {
        // Never full screen and always transparent: an existing layout keeps its place, and a new
        // act gets a full-size one.
        startWeb(e.getActName(), e.getUrl(), false, true);
    }

    @BusEvent
    public void addTeamCompetNotice(IWebViewClient_addTeamCompetNotice_EventArgs e) {
        // Placing first makes the notice a full-width strip of the given dp height at the top, so
        // the startWeb call, which is not full screen, keeps that place.
        placeLayout(TEAM_COMPET_NOTICE, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, px(e.getHeight()));
        startWeb(TEAM_COMPET_NOTICE, e.getUrl(), false, true);
    }

    @BusEvent
    public void closeWebByactId(IWebViewClient_closeWebByactId_EventArgs e) {
        closeWeb(e.getActName());
    }

    @BusEvent
    public void notifyDataToWeb(IWebViewClient_notifyDataToWeb_EventArgs e) {
        // Calls the page's refreshJsWithData with the data as one string argument; an act without
        // a page is only logged.
        pushData(e.getActName(), "refreshJsWithData", e.getData());
    }

    @BusEvent
    public void updateCompetRevenueAct(IWebViewClient_updateCompetRevenueAct_EventArgs e) {
        // Same shape, calling the page's updateCompetRevenueAct.
        pushData(e.getActName(), "updateCompetRevenueAct", e.getData());
    }

    @BusEvent
    public void resWebToServer(IWebViewClient_resWebToServer_EventArgs e) {
        // Same shape, calling the page's resWebToServer.
        pushData(e.getActName(), "resWebToServer", e.getData());
    }

    @BusEvent
    public void exeJs(IWebViewClient_exeJs_EventArgs e) {
        // A null script becomes empty, and the prefix is added only when missing: foo() runs as
        // javascript:foo(), while javascript:foo() is left as is.
        String js = e.getJs() == null ? "" : e.getJs();
        runJs(e.getActName(), js.startsWith("javascript:") ? js : "javascript:" + js);
    }

    /** The activities of the channel left behind end with it. */
    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs e) {
        closeAll();
    }

    @BusEvent
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs e) {
        // Being moved to another channel ends the acts the same way as joining one.
        closeAll();
    }

    /** The layouts keep the places their events gave them; the video moving does not move them. */
    @BusEvent
    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent e) {
        MLog.debug(TAG, "video site changed");
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs e) {
        // Takes the switch state as given; the emotion events below set the same flag, so
        // whichever event came last decides.
        mChatOpen = e.getChatInputSwitch();
        updateLayerVisibility();
    }

    @BusEvent
    public void onChatEmotionComponentShow(IChatEmotionClient_onChatEmotionComponentShow_EventArgs e) {
        mChatOpen = true;
        updateLayerVisibility();
    }

    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs e) {
        mChatOpen = false;
        updateLayerVisibility();
    }

    @BusEvent
    public void pluginCenterViewShow(IPluginCenterClient_pluginCenterViewShow_EventArgs e) {
        // The layer comes back when the view closes only if no other flag still holds it hidden.
        mPluginViewShown = e.isShow();
        updateLayerVisibility();
    }

    // ---- the host's calls ----

    /** The module's visibility code: 0 visible, 1 invisible, 2 gone. */
    public void setComponentVisibility(int visibility) {
        // Any code other than 0 or 1, such as 2 or 5, is treated as GONE.
        mComponentVisibility = visibility == 0 ? View.VISIBLE : visibility == 1 ? View.INVISIBLE : View.GONE;
        updateLayerVisibility();
    }

    public void onOrientationChange(boolean isLandscape) {
        mLandscape = isLandscape;
        updateLayerVisibility();
        if (mPopupController != null) {
            // The popup controller exists only for a FragmentActivity context, hence the null
            // checks in these host calls.
            mPopupController.onOrientationChange(isLandscape);
        }
    }

    public void onResume() {
        if (mPopupController != null) {
            mPopupController.onResume();
        }
    }

    public void onPause() {
        if (mPopupController != null) {
            mPopupController.onPause();
        }
    }

    public void destory() {
        // Unbinding first stops events from making or placing layouts during teardown.
        onEventUnBind();
        // Drops pending delayed starts, which would otherwise create pages after the layer is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mLayer != null) {
            // Removes every act's fragment and layout before the layer itself leaves the root.
            closeAll();
            if (mLayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLayer.getParent()).removeView(mLayer);
            }
        }
        if (mPopupController != null) {
            mPopupController.onDestroy();
            // Cleared, so later resume, pause or orientation calls skip it.
            mPopupController = null;
        }
    }
}
