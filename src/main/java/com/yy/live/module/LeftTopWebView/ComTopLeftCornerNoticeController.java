/*
 * Keeps the set of running top-left activities from server broadcasts and shows the page of the
 * one with the highest priority in a FrameLayout added to the parent. Each broadcast updates the
 * act map and goes through showTopAct. showTopAct either sends fresh data to the page already
 * shown or loads a new page. Orientation, open plug-ins and the module's visibility only go
 * through updateVisibility, which needs every condition to allow the corner. Leaving the channel
 * and destroy clear the state. destroy also unbinds the bus and removes the layout from the
 * parent.
 */
package com.yy.live.module.LeftTopWebView;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 左上角活动: the top-left corner notice of the entertainment room. The server announces the
 * activities running (PComTopLeftCornerNotice); of those, the one with the highest priority has
 * its page in the corner, and its data goes to the page as refreshJsWithData. The corner empties
 * when the channel is left, hides in landscape and while a plug-in is open over the room.
 */
public class ComTopLeftCornerNoticeController implements EventCompat {
    /**
     * Both margins are in dp and are converted to pixels when applied.
     */
    private static final int LIVE_TOP_MARGIN_DP = 70;
    private static final int TOP_MARGIN_DP = 10;

    private final RelativeLayout mParent;
    private final FragmentManager mFragmentManager;
    /**
     * One entry per act name, updated in place by later broadcasts for the same act.
     */
    private final Map<String, LeftActInfo> mActs = new HashMap<>();
    /**
     * A set, so repeated open events for one plug-in count once, and a single close event removes
     * it.
     */
    private final Set<String> mOpenPlugins = new HashSet<>();
    private FrameLayout mLayout;
    private BaseLinkFragment mPage;
    /**
     * The act and url on screen. showTopAct compares them to decide between pushing data and
     * reloading.
     */
    private String mShownAct;
    private String mShownUrl;
    private boolean mLandscape;
    private int mVisibility = View.VISIBLE;
    private EventBinder mBinder;

    public ComTopLeftCornerNoticeController(Context context, RelativeLayout parent, FragmentManager fragmentManager) {
        mParent = parent;
        mFragmentManager = fragmentManager;
        mLayout = new FrameLayout(context);
        // The generated id lets the fragment transactions target this FrameLayout.
        mLayout.setId(ViewUtils.generateViewId());
        mLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtil.getInstance().dip2px(TOP_MARGIN_DP);
        parent.addView(mLayout, params);
        // Binding happens in the constructor, so events arrive from construction until destroy
        // unbinds.
        onEventBind();
    }

    /** In a live room the corner notice sits below the anchor's bar. */
    public void isLiveType(boolean liveType) {
        ((RelativeLayout.LayoutParams) mLayout.getLayoutParams()).topMargin =
                ScreenUtil.getInstance().dip2px(liveType ? LIVE_TOP_MARGIN_DP : TOP_MARGIN_DP);
        // Changing the existing layout params in place doesn't lay the view out again by itself.
        mLayout.requestLayout();
    }

    @Override
    public void onEventBind() {
        if (mBinder == null) {
            mBinder = new ComTopLeftCornerNoticeController$$EventBinder();
        }
        mBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mBinder != null) {
            mBinder.unBindEvent();
        }
    }

    @BusEvent(sync = true)
    public void onCommonLeftBc(PComTopLeftCornerNotice_EventArgs e) {
        String actName = e.getActName();
        if (actName == null) {
            return;
        }
        // A broadcast without an activity removes the act. If it was the one shown, the next best
        // act takes the corner, or the page closes.
        if (e.hasActivity()) {
            LeftActInfo info = mActs.get(actName);
            if (info == null) {
                mActs.put(actName, new LeftActInfo(e.getUrl(), true, e.getJsonStr(), actName, e.getPriority()));
            } else {
                info.updateInfo(e.getUrl(), true, e.getJsonStr(), actName, e.getPriority());
            }
        } else {
            mActs.remove(actName);
        }
        showTopAct();
    }

    /** The act with the highest priority; on a tie the one on screen stays. */
    private LeftActInfo topAct() {
        // Starting from the act shown, only a strictly higher priority replaces it. So with A at 5
        // on screen, B at 5 leaves A and B at 6 takes over. With no act shown, ties go by HashMap
        // iteration order, which is unspecified.
        LeftActInfo top = mShownAct == null ? null : mActs.get(mShownAct);
        for (LeftActInfo info : mActs.values()) {
            if (top == null || info.priority > top.priority) {
                top = info;
            }
        }
        return top;
    }

    private void showTopAct() {
        LeftActInfo top = topAct();
        if (top == null) {
            closePage();
            return;
        }
        // Same act with the same non-null url: only the data is refreshed. A null url always goes
        // through loadPage.
        if (top.actName.equals(mShownAct) && top.newActUrl != null && top.newActUrl.equals(mShownUrl)) {
            pushData(top.jsonStr);
        } else {
            loadPage(top);
        }
        updateVisibility();
    }

    private void loadPage(LeftActInfo act) {
        mShownAct = act.actName;
        mShownUrl = act.newActUrl;
        // An existing page is pointed at the new url instead of being replaced. mShownAct is
        // already updated, so the listener set at creation looks up this act's data.
        if (mPage instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) mPage).setUrl(act.newActUrl);
            return;
        }
        WebViewFragmentApi api = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);
        // Without the API or a fragment manager no page is made; mPage stays null, and
        // updateVisibility keeps the corner hidden.
        if (api == null || mFragmentManager == null) {
            return;
        }
        mPage = api.createWebViewFragment(act.newActUrl, true, new WebViewEventListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // a new page gets the data of the act it shows
                LeftActInfo shown = mShownAct == null ? null : mActs.get(mShownAct);
                if (shown != null) {
                    pushData(shown.jsonStr);
                }
            }
        }, false);
        // commitAllowingStateLoss lets the change go through even after the activity saved its
        // state, at the cost of the change not being in that saved state.
        mFragmentManager.beginTransaction().replace(mLayout.getId(), mPage).commitAllowingStateLoss();
    }

    private void pushData(String json) {
        if (mPage instanceof IWebViewFragmentInterface && json != null) {
            ((IWebViewFragmentInterface) mPage).loadJavaScript("javascript:refreshJsWithData(" + JSONObject.quote(json) + ")");
        }
    }

    private void closePage() {
        if (mPage != null && mFragmentManager != null) {
            mFragmentManager.beginTransaction().remove(mPage).commitAllowingStateLoss();
        }
        // Clearing the shown act and url makes the next act go through loadPage, not pushData.
        mPage = null;
        mShownAct = null;
        mShownUrl = null;
        updateVisibility();
    }

    private void updateVisibility() {
        // For example, a page in portrait with no plug-in open and visibility VISIBLE shows; any
        // one of these failing hides the corner.
        boolean shown = mPage != null && !mLandscape && mOpenPlugins.isEmpty() && mVisibility == View.VISIBLE;
        mLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs e) {
        mActs.clear();
        // Open plug-ins are cleared too, so a plug-in left open in the last channel doesn't keep
        // the corner hidden in the next one.
        mOpenPlugins.clear();
        closePage();
    }

    @BusEvent(sync = true)
    public void onPluginStateChange(PPluginStateChange_EventArgs e) {
        if (e.isOpen()) {
            mOpenPlugins.add(e.getPluginId());
        } else {
            mOpenPlugins.remove(e.getPluginId());
        }
        updateVisibility();
    }

    public void onOrientationChanged(boolean isLandscape) {
        mLandscape = isLandscape;
        updateVisibility();
    }

    /** The module's visibility code: 0 visible, 1 invisible, 2 gone. */
    public void setComponentVisibility(int visibility) {
        // Every code other than 0, invisible included, maps to GONE.
        mVisibility = visibility == 0 ? View.VISIBLE : View.GONE;
        updateVisibility();
    }

    public void destroy() {
        // Unbinding first stops broadcasts from reloading a page while it is being torn down; the
        // layout is removed from the parent last, after closePage has used it.
        onEventUnBind();
        closePage();
        mActs.clear();
        mParent.removeView(mLayout);
    }
}
