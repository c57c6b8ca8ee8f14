/*
 * Drives the true-love treasure tips and intro page for whichever anchor holds the top mic, and
 * turns the flavour's box-opening reward messages into a draw-chance dialog. Channel and mic-queue
 * events keep mAnchorUid current and reset mAnchorRoomId to 0 whenever the anchor or channel
 * changes. The query-result events show a tip only when their anchor matches mAnchorUid, so
 * answers about an earlier anchor are dropped. Every tip goes into the single TextView mTip, so a
 * newer tip replaces the older one's text. init must run first: it creates mTip and the reward
 * subscription that onDispose later ends.
 */
package com.yy.live.module.treasure;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.unionyy.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.treasurechest.ObtainTicketDialog;
import com.yy.mobile.ui.treasurechest.TreasureChestStatistic;
import com.yy.mobile.ui.treasurechest.spdt.SpdtSvcGroup;
import com.yy.mobile.ui.treasurechest.spdt.SpdtTerminateProtocol;
import com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestUrl;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ent.EntService;

import java.util.HashSet;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The true-love treasure (宝藏) of the top mic's anchor: its tips at the bottom of the main layer
 * (the user's first sign-in, the true love overdue, love points added, and, after following an
 * anchor with a true-love group the user is not in, the invitation), and its intro page
 * (TreasureIntroduceFragment), opened by a tap on a tip or by the open-treasure event.
 * The flavour's live treasure chest (直播宝盒) comes with it: the room joins the flavour's service
 * group; the flavour's box-opening reward shows "you got a draw chance" (ObtainTicketDialog), whose
 * button opens the flavour's treasure-chest page to roll.
 */
public class TreasureModule extends ELBasicModule {
    private static final String TAG = "TreasureModule";
    private static final String TAG_INTRODUCE = "tag_introduce";

    private ViewGroup mLayer;
    private TextView mTip;
    /** The top mic's anchor. */
    private long mAnchorUid;
    /** The anchor's true-love room; 0 while none is known. */
    private long mAnchorRoomId;
    /** The anchors whose true-love group the user is in. */
    private final Set<Long> mTrueLoveAnchors = new HashSet<>();
    /**
     * The reward subscription made in init; onDispose disposes it so no dialog opens after the
     * module is gone.
     */
    private Disposable mChestReward;
    /**
     * Created on the first onEventBind and reused by every later bind and unbind.
     */
    private EventBinder mTreasureModuleSniperEventBinder;

    @Override
    public void init(ELModuleContext moduleContext, String extendInfo) {
        super.init(moduleContext, extendInfo);
        // mLayer is both mTip's parent and, by its id, the container that openIntroduce loads the
        // intro page into.
        mLayer = moduleContext.getView(0);
        mTip = new TextView(mContext);
        mTip.setId(R.id.treasure_tip);
        mTip.setBackgroundResource(R.color.treasure_tip_bg);
        mTip.setTextColor(mContext.getResources().getColor(R.color.white));
        mTip.setVisibility(View.GONE);
        // Tapping any tip hides it first and then always leads to the intro page, whichever tip
        // text was showing.
        mTip.setOnClickListener(v -> {
            hideTip();
            openIntroduce();
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tip sits at the bottom centre of the layer, sized to its text.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLayer.addView(mTip, params);
        // The anchor is read here as well as on join, so a module created inside a channel already
        // matches events for the current top mic.
        mAnchorUid = getChannelCore().getCurrentTopMicId();
        // Every message of the flavour's terminate protocol class opens the dialog, and the
        // message's content is ignored. observeOn moves delivery to the main thread because
        // showObtainTicket touches views and the fragment manager. Errors are logged under TAG
        // rather than thrown.
        mChestReward = EntService.messages(Spdt.of(SpdtTerminateProtocol.class).getProtocolClass())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reward -> showObtainTicket(), RxUtils.errorConsumer(TAG, "treasure chest reward error"));
    }

    @Override
    public void onDispose() {
        super.onDispose();
        RxUtils.dispose(mChestReward);
    }

    @BusEvent
    public void openTreasure(ITrueLoveClient_openTreasure_EventArgs args) {
        openIntroduce();
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        mAnchorUid = getChannelCore().getCurrentTopMicId();
        // The new channel's true-love room is unknown until onQueryAnchorRoomId answers; with 0
        // here, onFollowResult shows no invitation in the meantime.
        mAnchorRoomId = 0;
        hideTip();
        // Pairs with leaveSvcGroup in leaveCurrentChannel, so the service group is joined once per
        // channel joined.
        Spdt.of(SpdtSvcGroup.class).joinSvcGroup();
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        Spdt.of(SpdtSvcGroup.class).leaveSvcGroup();
        mAnchorRoomId = 0;
        hideTip();
        // The intro page is found by the tag that openIntroduce gave it. It is removed with
        // commitAllowingStateLoss, which does not throw if leaving happens after the activity
        // saved its state; without this step the page would stay over the next room.
        Fragment introduce = mComponent.getChildFragmentManager().findFragmentByTag(TAG_INTRODUCE);
        if (introduce != null) {
            mComponent.getChildFragmentManager().beginTransaction().remove(introduce).commitAllowingStateLoss();
        }
    }

    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        // Only a change of top mic resets state; a queue update that leaves the same anchor on top
        // keeps the room id and any showing tip.
        if (getChannelCore().getCurrentTopMicId() != mAnchorUid) {
            mAnchorUid = getChannelCore().getCurrentTopMicId();
            mAnchorRoomId = 0;
            hideTip();
        }
    }

    @BusEvent
    public void onQueryAnchorRoomId(ITrueLoveClient_onQueryAnchorRoomId_EventArgs args) {
        // An answer about an anchor other than the current top mic is stale and ignored.
        if (args.getAnchorUid() == mAnchorUid) {
            mAnchorRoomId = args.getRoomId();
        }
    }

    @BusEvent(sync = true)
    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs args) {
        // The set is replaced, not merged: anchors missing from the new list drop out, and a null
        // list leaves it empty.
        mTrueLoveAnchors.clear();
        if (args.getAnchorUids() != null) {
            mTrueLoveAnchors.addAll(args.getAnchorUids());
        }
    }

    /** After following the anchor: an anchor with a true-love group invites the user into it. */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFollowResult(IProgramInfoClient_onFollowResult_EventArgs args) {
        // All four conditions must hold: a successful follow, of the current anchor, whose
        // true-love room is known (above 0), and whose group the user is not already in. Example:
        // following anchor 100 while mAnchorRoomId is still 0 shows nothing.
        if (args.mSuccess && args.mAnchorUid == mAnchorUid && mAnchorRoomId > 0
                && !mTrueLoveAnchors.contains(mAnchorUid)) {
            showTip(mContext.getString(R.string.treasure_tip_follow));
        }
    }

    @BusEvent
    public void onQueryTreasureFirstSignIn(ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs args) {
        // Both the anchor match and the first sign-in flag are needed; a false flag leaves any
        // current tip untouched.
        if (args.getAnchorUid() == mAnchorUid && args.isFirstSignIn()) {
            showTip(mContext.getString(R.string.treasure_tip_first_sign_in));
        }
    }

    @BusEvent
    public void onQueryIsTLOverDue(ITrueLoveClient_onQueryIsTLOverDue_EventArgs args) {
        if (args.getAnchorUid() == mAnchorUid && args.isOverDue()) {
            showTip(mContext.getString(R.string.treasure_tip_over_due));
        }
    }

    @BusEvent
    public void onQueryLoveAddPointNotify(ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs args) {
        // Shown on every matching notify, with the added points formatted into the string.
        if (args.getAnchorUid() == mAnchorUid) {
            showTip(mContext.getString(R.string.treasure_tip_add_point, args.getPoint()));
        }
    }

    @BusEvent
    public void onQueryMobPushRsp(ITrueLoveClient_onQueryMobPushRsp_EventArgs args) {
        // These two pushes are only logged; they never change the tip.
        MLog.info(TAG, "mob push %s", args.getText());
    }

    @BusEvent
    public void onQueryLumMaiPushRsp(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs args) {
        MLog.info(TAG, "lianmai push %s", args.getText());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onHideOtherTips(ICommonTipClient_onHideOtherTips_EventArgs args) {
        hideTip();
    }

    @BusEvent
    public void onSwipeLandScape(ITouchClearScreen_EventArgs args) {
        // Only clearing the screen hides the tip; restoring the screen does not bring it back.
        if (args.isClear()) {
            hideTip();
        }
    }

    private void showTip(String text) {
        mTip.setText(text);
        mTip.setVisibility(View.VISIBLE);
    }

    private void hideTip() {
        mTip.setVisibility(View.GONE);
    }

    /**
     * Tagged TAG_INTRODUCE so that leaveCurrentChannel can find and remove it; the tip tap and the
     * open-treasure event both land here.
     */
    private void openIntroduce() {
        ViewUtils.loadFragment(mContext, mLayer.getId(), mComponent.getChildFragmentManager(), null,
                TreasureIntroduceFragment.class, TAG_INTRODUCE);
    }

    private void showObtainTicket() {
        // The show statistic is sent when the dialog is built, and the click statistic only when
        // its button is pressed.
        TreasureChestStatistic.showTreasure();
        ObtainTicketDialog dialog = new ObtainTicketDialog();
        dialog.setOnGoRollClick(v -> {
            TreasureChestStatistic.clickTreasure();
            // The dialog closes on the button even when nothing can be opened below.
            dialog.dismissAllowingStateLoss();
            String url = Spdt.of(SpdtTreasureChestUrl.class).getTreasureChestInitUrl();
            NavigationUtilApi navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
            // An empty flavour URL or a missing navigation API means no page opens.
            if (!TextUtils.isEmpty(url) && navigation != null) {
                navigation.toJSSupportedWebView(mContext, url);
            }
        });
        // Shown through the activity's support fragment manager under the tag ObtainTicketDialog;
        // each reward builds a new dialog.
        dialog.show(mContext.getSupportFragmentManager(), "ObtainTicketDialog");
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }

    @Override
    public void onEventBind() {
        // The binder is created once and rebinds this module's @BusEvent handlers on each call.
        if (mTreasureModuleSniperEventBinder == null) {
            mTreasureModuleSniperEventBinder = new TreasureModule$$EventBinder();
        }
        mTreasureModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (mTreasureModuleSniperEventBinder != null) {
            mTreasureModuleSniperEventBinder.unBindEvent();
        }
    }
}
