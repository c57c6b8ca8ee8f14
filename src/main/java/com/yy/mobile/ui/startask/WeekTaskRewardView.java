/*
 * Hosts one TaskStrongEffectView at the bottom centre of the room layout and decides from the
 * events it hears whether a tip may play. init must run first: it builds the view, adds it to the
 * parent and registers with the core, which lets the @BusEvent handlers start; onDestroy undoes
 * both. The handlers keep three flags (gift panel, chat input, revenue tips) that showTip checks,
 * and they stop a playing tip when one of them turns against it. The two static guide flags are
 * set by the new-user tip and cleared by the follow, subscribe and gift-panel events, for other
 * code to read.
 */
package com.yy.mobile.ui.startask;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowRevenueModule_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;

/**
 * The task system's tips in the room, on the strong task effect at the bottom: the new-user tip
 * for a guest with a diamond reward waiting, and the tip that a task is done. A tip does not show
 * in landscape, over the open chat input or gift panel, or while the revenue tips are off; when
 * the "more" menu opens, its icon flies there. A guest's tap opens the login.
 * The new-user guides (follow the anchor, send a gift) are pending from the new-user tip until
 * the user follows or opens the gift panel, or until the next channel or account.
 */
public class WeekTaskRewardView implements EventCompat {
    private static final String TAG = "WeekTaskRewardView";
    /** The tip's bottom above the room's bottom bar, in dp. */
    private static final int TIP_BOTTOM = 46;

    /**
     * Static, so shared by every instance and read outside this class; only showNewDevicesGuid
     * sets them true.
     */
    public static boolean shouldAnchorNewGuidShow = false;
    public static boolean shouldGiftNewGuidShow = false;

    private Activity mActivity;
    private RelativeLayout mParent;
    private TaskStrongEffectView mTip;
    private boolean mGiftShowing;
    private boolean mChatInputOpen;
    /**
     * Starts true so tips may show before any revenue event arrives.
     */
    private boolean mRevenueShown = true;
    private EventBinder mBinder;

    /**
     * Kept in a field for the life of this object, since the view receives it through
     * setTaskViewClickedWeakRef. A logged-in user's tap does nothing; a guest gets the login
     * dialog only when the base fragment API is available.
     */
    private final TaskEffectController.ITaskViewClickedListener mTipClicked = new TaskEffectController.ITaskViewClickedListener() {
        @Override
        public void clicked() {
            if (!LoginUtil.isLogined() && mActivity != null
                    && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(mActivity);
            }
        }
    };

    @Override
    public void onEventBind() {
        // The binder is built once and reused across bind and unbind cycles.
        if (mBinder == null) {
            mBinder = new WeekTaskRewardView$$EventBinder();
        }
        mBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mBinder != null) {
            mBinder.unBindEvent();
        }
    }

    public void init(Component component, RelativeLayout parent) {
        mActivity = component.getActivity();
        mParent = parent;
        mTip = new TaskStrongEffectView(mActivity);
        mTip.setInChannel(true);
        mTip.setTaskViewClickedWeakRef(mTipClicked);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The same TIP_BOTTOM feeds this margin, setTaskLayoutInfo and the animation's y in
        // showTip, so changing it moves all three together.
        lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(TIP_BOTTOM, mActivity);
        parent.addView(mTip.getTaskLayoutView(), lp);
        mTip.setTaskLayoutInfo(TIP_BOTTOM, 0);
        // Registering with the core is what lets the @BusEvent handlers below receive events;
        // onDestroy removes the registration.
        ICoreManagerBase.addClient(this);
    }

    /** The new-user tip: a guest has {@code count} diamonds waiting, to be taken after login. */
    public void showNewDevicesGuid(int count) {
        // The guide flags are set even when showTip's checks then block the tip.
        shouldAnchorNewGuidShow = true;
        shouldGiftNewGuidShow = true;
        showTip("新手福利", count + "碎钻待领取", "去登录");
    }

    /** The tip that a task is done: its reward waits in the "more" menu. */
    public void showWeekRewardTips() {
        showTip("任务完成", "奖励在「更多-任务」中领取", "去领奖");
    }

    private void showTip(String title, String message, String reward) {
        // mTip is null before init and after onDestroy. A tip blocked by any of these conditions
        // is dropped, not queued for later.
        if (mTip == null || mGiftShowing || mChatInputOpen || !mRevenueShown || ActivityUtilKt.isLandScape(mActivity)) {
            MLog.info(TAG, "tip not shown: %s", title);
            return;
        }
        mTip.setLayoutTxtInfo(title, message, reward);
        // the icon flies to the "more" button at the bottom right
        int iconSize = (int) ResolutionUtils.convertDpToPixel(45, mActivity);
        // The target x is two icon widths in from the right edge, e.g. 45 dp is 135 px at 3x, so a
        // 1080 px wide parent gives 1080 - 270 = 810.
        int x = mParent.getWidth() - 2 * iconSize;
        // y is the tip's bottom margin in pixels.
        int y = (int) ResolutionUtils.convertDpToPixel(TIP_BOTTOM, mActivity);
        mTip.startTaskAnimation(x, y);
    }

    public boolean isStrongRewardShowing() {
        // Returns false before init and after onDestroy.
        return mTip != null && mTip.isPlaying();
    }

    /** The "more" menu opened: a tip showing goes there. */
    public void clickMoreButtonPlayAnimation() {
        if (isStrongRewardShowing()) {
            mTip.clickMoreButtonPlayAnimation();
        }
    }

    public void onOrientationChanges(boolean isLandscape) {
        // Only hides the tip; turning back to portrait does not replay it.
        if (isLandscape) {
            hideTip();
        }
    }

    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        if (mTip != null) {
            mTip.onDestroy();
            // mParent is never null here, because init sets it together with mTip.
            mParent.removeView(mTip.getTaskLayoutView());
            mTip = null;
        }
    }

    private void hideTip() {
        if (mTip != null) {
            mTip.stopTaskAnimation();
        }
    }

    @BusEvent(sync = true)
    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs busEventArgs) {
        mGiftShowing = true;
        // Opening the gift panel counts as having followed the gift guide.
        shouldGiftNewGuidShow = false;
        hideTip();
    }

    @BusEvent(sync = true)
    public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs busEventArgs) {
        MLog.debug(TAG, "onGiftUICreated");
    }

    @BusEvent(sync = true)
    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs busEventArgs) {
        // Only clears the flag; a tip hidden by the panel is not shown again.
        mGiftShowing = false;
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        // The same event reports both opening (true) and closing (false), so the flag follows its
        // value.
        mChatInputOpen = busEventArgs.getChatInputSwitch();
        if (mChatInputOpen) {
            hideTip();
        }
    }

    @BusEvent(sync = true)
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs busEventArgs) {
        if (busEventArgs.getSuccess()) {
            // Subscribe here and follow on the plugin bus below both clear the anchor guide, and
            // only on success.
            shouldAnchorNewGuidShow = false;
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onFollowResult(IProgramInfoClient_onFollowResult_EventArgs busEventArgs) {
        if (busEventArgs.mSuccess) {
            shouldAnchorNewGuidShow = false;
        }
    }

    @BusEvent(sync = true)
    public void onShowRevenueModule(ICavalierClient_onShowRevenueModule_EventArgs busEventArgs) {
        // Turning the tips off stops a playing tip; turning them back on only lets later tips
        // through.
        mRevenueShown = busEventArgs.getIsShow();
        if (!mRevenueShown) {
            hideTip();
        }
    }
}
