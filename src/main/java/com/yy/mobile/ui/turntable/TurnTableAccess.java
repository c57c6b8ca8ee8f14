/*
 * Ties the turntable to a host activity. init() binds the @BusEvent methods and, in
 * TurnTableAttachedActivity, opens the turntable straight away. attachEntry() adds a hidden entry
 * view and asks the core whether to show it. Query replies and server broadcasts both go through
 * setEntryShown(). That method stores the answer in mEntryShown, which the slide panel later uses
 * to restore the entry. onDestroy() unbinds the events, removes the entry and drops the activity,
 * after which the null checks make later calls do nothing.
 */
package com.yy.mobile.ui.turntable;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastQueueEntry_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFirstLottery_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.guide.TurnTableGuideControl;
import com.yy.mobile.ui.turntable.guide.TurnTableGuideDialogFragment;
import com.yy.mobile.ui.turntable.v2.TurnTableFragment;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * The turntable's host: in the room it keeps the entry that the server shows or hides and opens
 * the turntable from it or from the host's requests; in TurnTableAttachedActivity it opens the
 * turntable at once. Opening it shows the guide page once a day.
 */
public class TurnTableAccess {
    private static final String TAG = "TurnTableAccess";

    private FragmentActivity mActivity;
    private View mEntry;
    private View mEntryTip;
    /**
     * The last answer from the server. It is kept apart from the view's visibility, so the entry
     * can be hidden under a panel and brought back afterwards.
     */
    private boolean mEntryShown;
    private EventBinder mTurnTableAccessSniperEventBinder;

    public void init(FragmentActivity activity) {
        mActivity = activity;
        // The binder is made once and reused, so another init() binds this object again to the
        // same binder.
        if (mTurnTableAccessSniperEventBinder == null) {
            mTurnTableAccessSniperEventBinder = new TurnTableAccess$$EventBinder();
        }
        mTurnTableAccessSniperEventBinder.bindEvent(this);
        if (activity instanceof TurnTableAttachedActivity) {
            showTurnTable();
        }
    }

    /** Puts the (hidden) entry into the room's view and asks the server whether it shows. */
    public void attachEntry(ViewGroup parent) {
        // Works only after init(), because it needs the activity to inflate the entry.
        if (parent == null || mActivity == null) {
            return;
        }
        // Inflated without attaching, then added at the end of the parent.
        mEntry = LayoutInflater.from(mActivity).inflate(R.layout.layout_turntable_entry, parent, false);
        mEntryTip = mEntry.findViewById(R.id.turntable_entry_tip);
        mEntry.setVisibility(View.GONE);
        mEntry.findViewById(R.id.turntable_entry_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the entry hides the guide tip for good, until setEntryShown() decides
                // again while the tip is hidden.
                mEntryTip.setVisibility(View.GONE);
                showTurnTable();
            }
        });
        parent.addView(mEntry);
        // Asked only after mEntry exists, so the reply finds a view to show or hide.
        ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTurnTableEntry();
    }

    private void setEntryShown(boolean shown) {
        // The answer is stored even before the entry is attached; the view then starts hidden.
        mEntryShown = shown;
        if (mEntry == null) {
            return;
        }
        mEntry.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The tip is decided only when the entry shows and the tip is not already visible, so a
        // visible tip stays until it is clicked.
        if (shown && mEntryTip.getVisibility() != View.VISIBLE) {
            mEntryTip.setVisibility(TurnTableGuideControl.needPlayGuideTipShow(LoginUtil.getUid()) ? View.VISIBLE : View.GONE);
        }
    }

    public void showTurnTable() {
        // After onDestroy, or while the activity finishes, nothing opens.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        MLog.info(TAG, "showTurnTable");
        ViewUtils.showPopupComponent(mActivity, mActivity.getSupportFragmentManager(), TurnTableFragment.class, TurnTableFragment.TAG);
        if (TurnTableGuideControl.needPlayGuideWebView(LoginUtil.getUid())) {
            // The guide web page opens over the turntable when the guide control says this user
            // should see it.
            TurnTableGuideDialogFragment.popTurnTableGuideDialogFragment(mActivity, TurnTableGuideControl.TurnTableGuideWebUrl);
        }
    }

    private void hideTurnTable() {
        if (mActivity == null) {
            return;
        }
        Fragment turnTable = mActivity.getSupportFragmentManager().findFragmentByTag(TurnTableFragment.TAG);
        // Uses dismissAllowingStateLoss, so a kick-off that arrives after the state is saved still
        // closes the turntable.
        if (turnTable instanceof TurnTableFragment) {
            ((TurnTableFragment) turnTable).dismissAllowingStateLoss();
        }
    }

    private void toast(String text) {
        // After onDestroy there is no activity, so no toast is shown.
        if (mActivity != null) {
            Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryTurnTableEntry(IChannelTurntableClient_onQueryTurnTableEntry_EventArgs args) {
        // The query reply and the broadcast below set the same state, so the latest one decides.
        setEntryShown(args.isShow());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onBroadCastQueueEntry(IChannelTurntableClient_onBroadCastQueueEntry_EventArgs args) {
        setEntryShown(args.isShow());
    }

    @BusEvent(sync = true)
    public void requestOpenTurnTable(IChannelTurntableClient_requestOpenTurnTable_EventArgs args) {
        showTurnTable();
    }

    @BusEvent(sync = true)
    public void onInLiveComponentStartTurnTable(IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs args) {
        showTurnTable();
    }

    @BusEvent
    public void onShowTurnTable(IChannelTurntableClient_onShowTurnTable_EventArgs args) {
        showTurnTable();
    }

    /** A user who never drew gets the turntable's rules. */
    @BusEvent
    public void onFirstLottery(IChannelTurntableClient_onFirstLottery_EventArgs args) {
        TurnTableGuideDialogFragment.popTurnTableGuideDialogFragment(mActivity, TurnTableGuideControl.TurntableBannerHelpUrl);
    }

    @BusEvent(sync = true)
    public void onQueryTrunTableFullServiceAnnouncement(IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs args) {
        toast(args.getText());
    }

    @BusEvent(sync = true)
    public void onRechargeTurnTableEffect(IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs args) {
        // The ticket count from the event is put into the toast text.
        toast("充值成功，获得" + args.getTickets() + "张转盘券");
    }

    /** A new channel asks again whether it has the entry. */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // Hidden at once, so the previous channel's entry does not show until the new channel
        // answers; the query is made only when an entry has been attached.
        setEntryShown(false);
        if (mEntry != null) {
            ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTurnTableEntry();
        }
    }

    /** The slide-function panel covers the entry while it is open. */
    @BusEvent(sync = true)
    public void onSlideFunctionComponentStateChanged(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs args) {
        if (mEntry != null) {
            // Uses the stored answer, not the current visibility, so closing the panel shows the
            // entry only if the server showed it. mEntryShown itself is not changed.
            mEntry.setVisibility(mEntryShown && !args.getIsShow() ? View.VISIBLE : View.GONE);
        }
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        hideTurnTable();
    }

    @BusEvent
    public void onShowWinnerCancelDialog(TurnTable_ShowWinnerCancelDialog_EventArgs args) {
        toast(args.isSucc() ? "已取消大赢家匹配" : "取消匹配失败");
    }

    public void onDestroy() {
        if (mTurnTableAccessSniperEventBinder != null) {
            // Unbinding first keeps bus events from reaching the entry while it is being removed.
            mTurnTableAccessSniperEventBinder.unBindEvent();
        }
        if (mEntry != null && mEntry.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEntry.getParent()).removeView(mEntry);
        }
        mEntry = null;
        // Clearing the activity makes showTurnTable(), hideTurnTable() and toast() return early
        // from now on.
        mActivity = null;
    }
}
