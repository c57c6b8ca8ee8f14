/*
 * Puts the room's noble features on its first layer. init creates four controllers (effect, sale
 * notify, shouting, update) on that RelativeLayout, and the lifecycle callbacks forward
 * orientation, resume, pause and dispose to them. The @BusEvent handlers are bound through the
 * generated event binder in onEventBind and released in onEventUnBind. They turn bus events into
 * popups, a dialog, chat lines, a profile tab fragment and an on/off flag on the effect
 * controller. The popup and dialog handlers act only when checkActivityValid() passes. Handlers
 * can run before init or after onDispose, so those that touch mEffectController check it for null
 * first.
 */
package com.yy.live.module.noble;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IEntIdentityClient_onAppendLevelUpMsg_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onClickViewTabNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs;
import com.yy.mobile.ui.noble.NobleEffectController;
import com.yy.mobile.ui.noble.NobleSaleNotifyController;
import com.yy.mobile.ui.noble.NobleShoutigController;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.noble.event.NobleEvent;
import com.yymobile.core.noble.event.NobleGetRebateEventArgs;
import com.yymobile.core.noble.event.NobleUpGradeBCEvent;

/**
 * The nobles in the room: the noble effect banners of the "noble_growup" queue, the nobles'
 * shouting, the commission warning bubble and the title-bought animation on the room's first
 * layer; the upgrade / promotion popup (NobleEvent 245 with the popup's Bundle), the "you became X"
 * popup of the user's own upgrade broadcast, the rebate prompt, the nobles' level-up lines in the
 * public chat, and the noble tab of a profile page (NobleProfileComponet). While a gift combo shows,
 * the nobles' entry banners are held back.
 */
public class NobleModule extends ELBasicModule {
    private static final String TAG = "NobleModule";
    /** NobleEvent msgId of an upgrade or promotion chance; its message is the popup's Bundle. */
    public static final int MSG_NOBLE_UPDATE = 245;
    /** The profile page's tab of the noble profile. */
    public static final String NOBLE_TAB = "noble";
    /**
     * Fragment tag of the profile tab; it is looked up before adding, so a repeated notify for the
     * same FragmentManager does not add a second tab.
     */
    static final String PROFILE_TAG = "NobleProfileComponet";

    private NobleEffectController mEffectController;
    private NobleShoutigController mShoutigController;
    private NobleSaleNotifyController mSaleNotifyController;
    private NobleUpdateController mUpdateController;
    /**
     * Set only when a new tab fragment is added; onClickViewTabNotify toggles the view of this
     * instance alone.
     */
    private NobleProfileComponet mProfile;
    /**
     * Created once on first bind and reused across later bind and unbind cycles.
     */
    private EventBinder mNobleModuleSniperEventBinder;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // The module context's first view must be a RelativeLayout, or this cast throws
        // ClassCastException.
        RelativeLayout parent = (RelativeLayout) moduleContext.getView(0);
        mEffectController = new NobleEffectController();
        mEffectController.attach(mContext);
        // Both attached controllers get the saved instance state so they can restore what they
        // showed.
        mEffectController.create(moduleContext.getSaveInstance(), parent);
        mSaleNotifyController = new NobleSaleNotifyController();
        mSaleNotifyController.attach(mContext);
        mSaleNotifyController.create(moduleContext.getSaveInstance(), parent);
        mShoutigController = new NobleShoutigController(mContext, parent, NobleShoutigController.IsLiveType);
        // The third argument is 120 dp converted to pixels for the current screen density.
        mUpdateController = new NobleUpdateController(mContext, parent, (int) ResolutionUtils.convertDpToPixel(120, mContext));
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        // All four controllers are created together in init, so mEffectController stands in for
        // all of them. The guard skips calls that come before init or after onDispose.
        if (mEffectController != null) {
            mEffectController.orientationChanged(isLandscape);
            mSaleNotifyController.orientationChanged(isLandscape);
            mShoutigController.onOrientationChanged(isLandscape);
            mUpdateController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShoutigController != null) {
            mShoutigController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShoutigController != null) {
            mShoutigController.onPause();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (mEffectController != null) {
            mEffectController.destroy();
            mSaleNotifyController.destroy();
            mShoutigController.onDestroy();
            mUpdateController.destroy();
            // Nulling mEffectController alone is enough to make this guard skip the other three on
            // a second dispose, so nothing is destroyed twice.
            mEffectController = null;
        }
    }

    @BusEvent(sync = true)
    public void onNobleModuleEvents(NobleEvent event) {
        // Three conditions must hold: msgId is 245, the payload really is a Bundle (the cast below
        // depends on it), and the activity check passes. Any other NobleEvent is ignored.
        if (event.msgId == MSG_NOBLE_UPDATE && event.getMessage() instanceof Bundle && checkActivityValid()) {
            NobleUpdatePopupComponent.showNobleUpdate(mContext, (Bundle) event.getMessage());
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onNobleUpGradeBcReceive(NobleUpGradeBCEvent event) {
        // Only the logged-in user's own upgrade opens the result popup. For example, event.uid 100
        // with a login uid of 200 returns here.
        if (event.uid != LoginUtil.getUid() || !checkActivityValid()) {
            return;
        }
        // The four values travel in a Bundle under these exact keys, so renaming a key changes
        // what the result popup receives.
        Bundle bundle = new Bundle();
        bundle.putInt("oldType", event.oldType);
        bundle.putInt("oldLevel", event.oldLevel);
        bundle.putInt("newType", event.newType);
        bundle.putInt("newLevel", event.newLevel);
        NobleUpdateResultComponent.showNobleUpdate(mContext, bundle);
    }

    @BusEvent(sync = true)
    public void nobleGetRebate(NobleGetRebateEventArgs args) {
        if (checkActivityValid()) {
            new NobleRebatDialog(mContext).show();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onAppendLevelUpMsg(IEntIdentityClient_onAppendLevelUpMsg_EventArgs args) {
        // Null messages are dropped; others are posted again on RxBus as a public chat message.
        if (args.getMsg() != null) {
            RxBus.getDefault().post(new AppendChannelMessageEvent(args.getMsg()));
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGiftComboTypeState(IGiftComboClient_onGiftComboTypeState_EventArgs args) {
        if (mEffectController != null) {
            // The flag is the inverse of the combo state: a shown combo (mShow true) switches the
            // entry banners off, and false switches them back on.
            mEffectController.setOpenNobleEnterShow(!args.mShow);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComboFinish(IGiftComboClient_onComboFinish_EventArgs args) {
        if (mEffectController != null) {
            // A finished combo always turns the entry banners back on, even if no state event with
            // mShow false came first.
            mEffectController.setOpenNobleEnterShow(true);
        }
    }

    /** The host made a profile page: the noble tab goes into its container. */
    @BusEvent(sync = true)
    public void onPersonalCreateViewSuccessedNotify(IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs args) {
        FragmentManager manager = args.getFragmentManager();
        // A null manager is skipped, and an existing fragment with PROFILE_TAG means no second tab
        // is added.
        if (manager != null && manager.findFragmentByTag(PROFILE_TAG) == null) {
            mProfile = NobleProfileComponet.newInstance(args.getUid());
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, at the cost of the tab being absent after a restore.
            manager.beginTransaction().add(args.getContainerId(), mProfile, PROFILE_TAG).commitAllowingStateLoss();
        }
    }

    /** The noble tab shows while it is the page's tab. */
    @BusEvent(sync = true)
    public void onClickViewTabNotify(IProfileBasicClient_onClickViewTabNotify_EventArgs args) {
        // The fragment's view is null before its onCreateView and after its view is destroyed, so
        // clicks in those periods change nothing.
        if (mProfile != null && mProfile.getView() != null) {
            // Only the tab name "noble" makes the view VISIBLE. Any other name, including null
            // (NOBLE_TAB.equals(null) is false), hides it.
            mProfile.getView().setVisibility(NOBLE_TAB.equals(args.getTabName()) ? View.VISIBLE : View.GONE);
        }
    }

    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        // This handler and the three gift UI handlers below only write debug logs.
        MLog.debug(TAG, "updateCurrentChannelMicQueue top %d", args.getNewTopUid());
    }

    @BusEvent(sync = true)
    public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs args) {
        MLog.debug(TAG, "onGiftUICreated");
    }

    @BusEvent(sync = true)
    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs args) {
        MLog.debug(TAG, "onGiftUIShow");
    }

    @BusEvent(sync = true)
    public void giftIconClickEvent(IGiftUIListener_onGiftButtonClick_EventArgs args) {
        MLog.debug(TAG, "giftIconClickEvent");
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mNobleModuleSniperEventBinder == null) {
            mNobleModuleSniperEventBinder = new NobleModule$$EventBinder();
        }
        // Binding the generated binder registers every @BusEvent handler of this module.
        mNobleModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mNobleModuleSniperEventBinder != null) {
            // Guarded so that an unbind without an earlier bind does nothing.
            mNobleModuleSniperEventBinder.unBindEvent();
        }
    }
}
