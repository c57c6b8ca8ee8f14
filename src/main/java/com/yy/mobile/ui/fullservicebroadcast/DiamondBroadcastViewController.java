/*
 * Turns the room's broadcast events into text banners that play one at a time. Each banner runs on
 * a fixed BANNER_MILLIS timer rather than waiting for its animation to end. Every instance
 * registers in a static list in creation order, and in each activity only the first controller
 * registered there queues banners or shows the red-packet reminder. Joining a channel or swiping
 * vertically drops the waiting banners and hides the banner and the reminder. onDestory removes
 * the instance from the list, so the next controller in the same activity takes over.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketDiamondBC_EventArgs;
import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs;
import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketGoldBC_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMessageQueueClient_onBroadCastNotify_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The all-channel broadcasts of the room (全民广播): every broadcast becomes a banner of the small
 * broadcast view, and the banners play one after another; a diamond red packet's reminder shows
 * as a bubble. Switching channel drops the banners still waiting. A room's broadcasts play in the
 * first controller made in it (both broadcast modules make one); a later one stands by.
 */
public class DiamondBroadcastViewController implements EventCompat {
    /** How long one banner plays (its slide-in, 5 s on show and its slide-out). */
    static final long BANNER_MILLIS = 6640;
    /**
     * Shared by all instances in creation order; entries are added in the constructor and removed
     * in onDestory.
     */
    private static final List<DiamondBroadcastViewController> sMade = new ArrayList<>();

    private final RelativeLayout mRoot;
    private final BroadcastLinearLayout mBanner;
    private final RedPacketBroadcastTip mRemindTip;
    private final Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    private final LinkedList<Banner> mWaiting = new LinkedList<>();
    /**
     * True from playNext until mBannerDone runs; while it is true, new banners only wait.
     */
    private boolean mPlaying;
    private EventBinder mEventBinder;

    private static class Banner {
        final String text;
        final long sid;
        final int bgRes;
        final String bgUrl;

        Banner(String text, long sid, int bgRes, String bgUrl) {
            this.text = text;
            this.sid = sid;
            this.bgRes = bgRes;
            this.bgUrl = bgUrl;
        }
    }

    /**
     * Runs BANNER_MILLIS after a banner starts, clears the flag and plays the next banner, if any.
     */
    private final Runnable mBannerDone = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            playNext();
        }
    };

    /**
     * The context must be an Activity, because the reminder tip is attached to it through a cast.
     */
    public DiamondBroadcastViewController(Context context, ViewGroup parent) {
        mRoot = new RelativeLayout(context);
        parent.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBanner = new BroadcastLinearLayout(context);
        mBanner.setVisibility(View.INVISIBLE);
        mRoot.addView(mBanner, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mRemindTip = new RedPacketBroadcastTip();
        mRemindTip.attach((Activity) context);
        mRemindTip.create(null, mRoot);
        mRemindTip.hide();
        // Needs the RelativeLayout.LayoutParams that mBanner gets from addView above, so it must
        // run after that addView.
        onOrientationChanges(context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE);
        sMade.add(this);
        onEventBind();
    }

    /**
     * The first controller in sMade with the same context decides. For example, if A and then B
     * are made in one activity, A returns true and B false; once A is destroyed, B returns true.
     */
    private boolean playsInRoom() {
        for (DiamondBroadcastViewController made : sMade) {
            if (made.mRoot.getContext() == mRoot.getContext()) {
                return made == this;
            }
        }
        return false;
    }

    private void add(String text, long sid, int bgRes, String bgUrl) {
        // A standby controller drops the banner instead of queueing it.
        if (!playsInRoom()) {
            return;
        }
        mWaiting.add(new Banner(text, sid, bgRes, bgUrl));
        playNext();
    }

    private void playNext() {
        if (mPlaying || mWaiting.isEmpty()) {
            return;
        }
        // Applies the resource background, then the URL background, then the text and the channel
        // id before starting the animation.
        Banner banner = mWaiting.poll();
        mBanner.setHengFuBg(banner.bgRes);
        mBanner.setHengFuUrlBkg(banner.bgUrl);
        mBanner.setTxtInfo(new SpannableString(banner.text));
        // A sid of 0 or below clears the channel id text.
        if (banner.sid > 0) {
            mBanner.setSid(banner.sid);
        } else {
            mBanner.setSid(new SpannableString(""));
        }
        mPlaying = true;
        mBanner.playTotalAnim();
        // The next banner waits for this timer whatever the animation does, so banners follow at
        // least BANNER_MILLIS apart.
        mHandler.postDelayed(mBannerDone, BANNER_MILLIS);
    }

    private void clear() {
        // Also cancels the pending timer, so a banner from the old channel cannot start the next
        // one.
        mWaiting.clear();
        mHandler.removeCallbacks(mBannerDone);
        mPlaying = false;
        mBanner.setVisibility(View.INVISIBLE);
        mRemindTip.hide();
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        clear();
    }

    @BusEvent(sync = true)
    public void onSwipeVertical(ITouchComponentClient_onSwipeVertical_EventArgs args) {
        clear();
    }

    @BusEvent(sync = true)
    public void onGiftButtonClick(IGiftUIListener_onGiftButtonClick_EventArgs args) {
        // Only the reminder goes; banners keep playing.
        mRemindTip.hide();
    }

    @BusEvent(sync = true)
    public void onQueryMobPushRsp(ITrueLoveClient_onQueryMobPushRsp_EventArgs args) {
        add(args.getText(), args.getSid(), R.drawable.bg_broadcast_truelove, null);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onBroadCastNotify(IMessageQueueClient_onBroadCastNotify_EventArgs args) {
        add(args.getText(), args.getSid(), R.drawable.bg_broadcast_common, args.getBgUrl());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onHourRankBC(IRichTopClient_onHourRankBC_EventArgs args) {
        add("恭喜 " + args.getAnchorNick() + " 获得小时榜第" + args.getRank() + "名", args.getSid(),
                R.drawable.bg_broadcast_hour_rank, null);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onComboAllChannelNotify(IGiftClient_onComboAllChannelNotify_EventArgs args) {
        GiftConfigItemBase gift = GiftConfigParser.getInstance().getGiftConfigItemByType(args.getGiftType());
        // Falls back to "礼物" when the gift type has no config or the config has no name.
        String giftName = gift == null || gift.name == null ? "礼物" : gift.name;
        add(args.getFromNick() + " 送给 " + args.getToNick() + " " + giftName + " x" + args.getCount(), args.getSid(),
                R.drawable.bg_broadcast_combo, null);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPRedPacketGoldBC(BroadcastClient_onPRedPacketGoldBC_EventArgs args) {
        add(args.getNick() + " 发了一个金豆红包，快来抢", args.getSid(), R.drawable.bg_broadcast_gold_redpacket, null);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPRedPacketDiamondBC(BroadcastClient_onPRedPacketDiamondBC_EventArgs args) {
        add(args.getNick() + " 发了一个钻石红包，快来抢", args.getSid(), R.drawable.bg_broadcast_diamond_redpacket, null);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPRedPacketDiamondRemindBC(BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs args) {
        // Only the controller that plays in this room shows the reminder; a standby one ignores
        // it.
        if (playsInRoom()) {
            mRemindTip.showTip(args.getRemindText());
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onWeekStarBrocastNotify(IWeekStarClient_onWeekStarBrocastNotify_EventArgs args) {
        add(args.getText(), args.getSid(), R.drawable.bg_broadcast_week_star, null);
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
    }

    /** The banner sits lower in portrait, under the room's top bar. */
    public void onOrientationChanges(boolean isLandscape) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        // For example, landscape gives a 60 dp top margin and portrait 110 dp, converted to
        // pixels.
        lp.topMargin = (int) ResolutionUtils.convertDpToPixel(isLandscape ? 60 : 110, mRoot.getContext());
        mBanner.setLayoutParams(lp);
        mRemindTip.orientationChanged(isLandscape);
    }

    /** The reminder is of the moment: it goes when the room is left. */
    public void onPause() {
        mRemindTip.hide();
    }

    public void onDestory() {
        // Unbinds first so no more events arrive, then leaves sMade so another controller in the
        // activity takes over. Pending timers and waiting banners go too.
        onEventUnBind();
        sMade.remove(this);
        mHandler.removeCallbacksAndMessages(null);
        mWaiting.clear();
        mBanner.onDestroy();
        mRemindTip.destroy();
        // The root is removed only while it still has a ViewGroup parent.
        if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused for every later bind.
        if (mEventBinder == null) {
            mEventBinder = new DiamondBroadcastViewController$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
