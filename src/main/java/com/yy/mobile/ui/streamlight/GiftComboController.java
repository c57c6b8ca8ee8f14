/*
 * Keeps a single small combo button view inside a caller's layout and coordinates it with delayed
 * task-finish tips. showSmallCombo adds the view at the bottom-right and slides it in. hide, show
 * and removeSmallCombo toggle it and hand the combo core the view's extension bar, or null. The
 * isShow flag and mDelayTipsTaskId are shared state: while the combo is shown, a pending tip's
 * runnable is cancelled via RxBus. When the combo hides, is removed or finishes, the stored tip is
 * posted once and cleared. dispose tears the instance down so the next getInstance builds a new
 * one.
 */
package com.yy.mobile.ui.streamlight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.combo.ComboUICoreImpl;
import com.yymobile.core.combo.IComboUICore;
import com.yymobile.core.gift.GiftComboType;

public class GiftComboController implements EventCompat {
    private static final String TAG = "GiftComboController";

    /**
     * Created lazily by getInstance and cleared by dispose.
     */
    private static GiftComboController instance;
    private ViewGroup rootView;
    private SmallComboView smallComboView = null;
    /**
     * Reused on every showSmallCombo call: the alignment rules are re-added each time and the
     * margins are overwritten.
     */
    private RelativeLayout.LayoutParams smallComboLp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    private AnimatorSet smallComboShowAnimSet = new AnimatorSet();
    private ObjectAnimator smallComboShowAnim;
    private AccelerateInterpolator lin = new AccelerateInterpolator();
    /**
     * Key of a task-finish tip held back while the combo is visible; only "32" or "256" are ever
     * stored, and showCurrentTaskTips resets it to null.
     */
    private String mDelayTipsTaskId;

    private EventBinder mGiftComboControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused, so repeated bind calls reach the same proxy.
        if (mGiftComboControllerSniperEventBinder == null) {
            mGiftComboControllerSniperEventBinder = new GiftComboController$$EventBinder();
        }
        mGiftComboControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mGiftComboControllerSniperEventBinder != null) {
            mGiftComboControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * True while the small combo counts as shown; it gates deleteSendGiftTaskTipsRunnable.
     */
    private boolean isShow = false;

    /**
     * Cast to the implementation class because setComboExtensionBar is called on it.
     */
    private ComboUICoreImpl comboUICore = (ComboUICoreImpl) ICoreManagerBase.getCore(IComboUICore.class);

    private GiftComboController() {
        // Registers as a client on construction; dispose is the matching removeClient.
        ICoreManagerBase.addClient(this);
    }

    public static GiftComboController getInstance() {
        if (instance == null) {
            instance = new GiftComboController();
        }

        return instance;
    }

    public void showSmallCombo(int rightMargin, int bottomMargin, ViewGroup viewGroup) {
        // A view left from an earlier call is taken out of its old parent and dropped, so each
        // call builds a new SmallComboView.
        if (rootView != null && smallComboView != null) {
            rootView.removeView(smallComboView);
            smallComboView = null;
        }
        rootView = viewGroup;
        if (rootView != null) {
            if (smallComboView == null) {
                smallComboView = new SmallComboView(rootView.getContext());
            }
            smallComboView.setVisibility(View.VISIBLE);
            smallComboLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            smallComboLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Arguments are in dp and converted to pixels for the current screen, so the same call
            // gives a similar gap on every density.
            smallComboLp.rightMargin = (int) ResolutionUtils.convertDpToPixel(rightMargin, BasicConfig.getInstance().getAppContext());
            smallComboLp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottomMargin, BasicConfig.getInstance().getAppContext());
            rootView.addView(smallComboView, smallComboLp);
            // Slides the view from 71dp right of its final spot back to 0 over 300 ms, speeding up
            // as it goes.
            smallComboShowAnim = ObjectAnimator.ofFloat(smallComboView, "translationX",
                    ResolutionUtils.convertDpToPixel(71, BasicConfig.getInstance().getAppContext()), 0f);
            smallComboShowAnim.setInterpolator(lin);
            smallComboShowAnim.setStartDelay(0L);
            smallComboShowAnim.setDuration(300L);
            // The previous set is cancelled before it is replaced, so two slide-ins never run on
            // the views at once.
            smallComboShowAnimSet.cancel();
            smallComboShowAnimSet = new AnimatorSet();
            smallComboShowAnimSet.play(smallComboShowAnim);
            smallComboShowAnimSet.start();
            comboUICore.setComboExtensionBar(smallComboView.getComboExtensionBar());
        }
        // Set even when viewGroup is null, so isShow can be true with no view on screen.
        isShow = true;
        deleteSendGiftTaskTipsRunnable();
    }

    public void removeSmallCombo() {
        // The view reference is not cleared here, so later show, hide or checkSmallComboTimeOut
        // calls still act on the removed view. isShow stays unchanged when there was nothing to
        // remove.
        if (rootView != null && smallComboView != null) {
            smallComboView.onDestroy();
            rootView.removeView(smallComboView);
            comboUICore.setComboExtensionBar(null);
            this.isShow = false;
        }

        // Runs whether or not a view was removed, so any held-back tip is released.
        showCurrentTaskTips();
    }

    public boolean checkSmallComboTimeOut() {
        if (smallComboView != null) {
            return smallComboView.isTimeOut;
        }
        // With no view at all, the combo is reported as timed out.
        return true;
    }

    public void setSmallComboClickListener(View.OnClickListener listener) {
        if (smallComboView != null) {
            smallComboView.setClickListener(listener);
        }
    }

    /**
     * Order matters: unregister first, end the animation, then removeSmallCombo, which also posts
     * any pending tip, and only then clear the singleton.
     */
    public void dispose() {
        ICoreManagerBase.removeClient(this);

        smallComboShowAnimSet.end();
        removeSmallCombo();
        instance = null;
    }

    public void hide() {
        if (smallComboView != null) {
            // The state event is posted only on a real visible-to-gone change; isShow is cleared
            // whenever a view exists.
            if (smallComboView.getVisibility() == View.VISIBLE) {
                smallComboView.setVisibility(View.GONE);
                comboUICore.setComboExtensionBar(null);
                PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(false, GiftComboType.SMALL));
            }
            isShow = false;
        }

        showCurrentTaskTips();
    }

    public void show() {
        if (smallComboView != null) {
            // The view must already be attached (isAddToParentt), so hide then show on a removed
            // view does nothing.
            if (smallComboView.getVisibility() != View.VISIBLE
                    && smallComboView.isAddToParentt) {
                smallComboView.setVisibility(View.VISIBLE);
                comboUICore.setComboExtensionBar(smallComboView.getComboExtensionBar());
                this.isShow = true;
                PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.SMALL));
            }
            // Runs even if the view was already visible, so a tip stored meanwhile is still
            // suppressed.
            deleteSendGiftTaskTipsRunnable();
        }
    }

    @BusEvent(sync = true)
    public void onHideImmediately(IGiftUIListener_onHideImmediately_EventArgs busEventArgs) {
        hide();
        // After hiding, a slide-in still running is cancelled so it does not keep moving a hidden
        // view.
        if (smallComboShowAnimSet != null) {
            if (smallComboShowAnimSet.isRunning()) {
                smallComboShowAnimSet.cancel();
            }
        }
    }

    public void clickSmallCombo() {
        if (smallComboView != null) {
            smallComboView.clickSmallCombo();
        }
    }


    /**
     * 连击结束
     */
    @BusEvent(sync = true,busType = 1,busName = "plugin_pluginunionlive")
    public void onComboFinish(IGiftComboClient_onComboFinish_EventArgs busEventArgs) {
        // The combo has ended, so the held-back tip can be shown now.
        isShow = false;
        showCurrentTaskTips();
    }

    /**
     * 延迟显示任务完成弹幕提醒
     */
    @BusEvent(sync = true)
    public void onTaskFinishDelayTips(ICavalierClient_onTaskFinishDelayTips_EventArgs busEventArgs) {
        String key = busEventArgs.getKey();
        // Only keys "32" and "256" are stored; for example key "32" sets mDelayTipsTaskId to "32",
        // while key "64" or an empty key is ignored.
        if (!FP.empty(key) && (key.equals("32") || key.equals("256"))) {
            MLog.info(TAG, "onTaskFinishDelayTips-- key=%s", key);
            mDelayTipsTaskId = key;
            deleteSendGiftTaskTipsRunnable();
        }
    }

    private void deleteSendGiftTaskTipsRunnable() {
        // Posts only when the combo is shown and a tip is pending. This cancels the scheduled tip
        // so it does not appear over the combo; showCurrentTaskTips re-posts it later.
        if (isShow && !FP.empty(mDelayTipsTaskId)) {
            RxBus.getDefault().post(new ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs());
        }
    }

    private void showCurrentTaskTips() {
        // The tip is posted once and then cleared, so a second hide or remove does not show it
        // again.
        if (!FP.empty(mDelayTipsTaskId)) {
            RxBus.getDefault().post(new ICavalierClient_onShowTaskFinishTips_EventArgs(mDelayTipsTaskId));
            mDelayTipsTaskId = null;
        }
    }

    public boolean isShow() {
        return isShow;
    }
}
