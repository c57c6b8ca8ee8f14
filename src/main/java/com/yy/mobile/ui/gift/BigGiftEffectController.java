/*
 * Queues big-gift effects and plays them one at a time. Gifts come in from paid-gift broadcasts
 * and from the room queue's executed messages, and gifts without big-gift info are dropped. The
 * queue's head is the effect being drawn, and it is shared with the effect view's draw thread
 * under a lock on the list. When an effect ends, the draw thread removes the head and marks the
 * next one as waiting. The main thread then prepares and starts it, and the draw thread reports an
 * empty queue until it does. setViewInfo must run before any gift can be queued, and pause keeps
 * the queue so resume can replay its head.
 */
package com.yy.mobile.ui.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.BigGift.BigGiftBanner;
import com.yy.mobile.ui.gift.BigGift.BigGiftEffectTextureView;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftProtocol;

import java.util.LinkedList;

/**
 * Plays the big gifts sent in the channel one after another: a paid-gift broadcast (or a gift
 * broadcast that the room's UI queue runs, a "common" one) of a gift with a big-gift effect joins
 * the queue; the effect view draws the gift's frames full screen while the banner names the sender,
 * the gift and the count (common ones play without it). The effect view's draw thread tells when an
 * effect ends; the next one starts with its banner on the main thread (the draw thread waits for it),
 * and the banner goes when none is left.
 */
public class BigGiftEffectController implements EventCompat {
    private static final String TAG = "BigGiftEffectController";

    /** What the effect view asks and tells, on its draw thread. */
    public interface AnimationListener {
        /** The effect drawn ended or failed. */
        void animationEnd();

        /** The draw state became the BigGiftEffectTextureView.STATE_* given. */
        void callBackMessage(int state);

        /** The effects queued, the one drawn included. */
        int getAnimationLinkedListSize();
    }

    /** The head is the effect drawn; guarded by itself (the draw thread drops the one ended). */
    private final LinkedList<Entity> mEffects = new LinkedList<>();
    /** The head waits for the main thread to start it: the draw thread counts none queued meanwhile. */
    private boolean mHeadWaits;
    /**
     * Called from the draw thread to move banner and start work onto the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private RelativeLayout mParent;
    private BigGiftEffectTextureView mEffectView;
    private BigGiftBanner mBanner;
    private boolean mInputOpen;
    private EventBinder<BigGiftEffectController> mBinder;

    /**
     * Called by the effect view on its draw thread; it only touches the queue under its lock and
     * posts everything else to the main thread.
     */
    private final AnimationListener mAnimationListener = new AnimationListener() {
        @Override
        public void animationEnd() {
            if (!mEffectView.isAnimationEnd()) {
                // set up while the view was pausing: it has not played yet
                BigGiftEffectTextureView.STATE_CURRENT = BigGiftEffectTextureView.STATE_RUNNING;
                // The head is kept, so the same effect is not dropped before it has played.
                return;
            }
            final Entity next;
            // Removes the ended head and reads the next one in one locked step; mHeadWaits stays
            // true until start runs on the main thread.
            synchronized (mEffects) {
                mEffects.poll();
                next = mEffects.peek();
                mHeadWaits = next != null;
            }
            mMainHandler.post(() -> {
                // Compares with the head again, because a channel clear or pause between post and
                // run may have changed the queue. Then a stale effect is not started, and the
                // banner only follows the current head, or hides if there is none.
                if (next != null && next == current()) {
                    start(next);
                } else {
                    showBanner(current());
                }
            });
        }

        @Override
        public void callBackMessage(int state) {
            if (state == BigGiftEffectTextureView.STATE_PAUSE) {
                mMainHandler.post(() -> showBanner(current()));
            }
        }

        @Override
        public int getAnimationLinkedListSize() {
            synchronized (mEffects) {
                // For example, with two effects queued and the head still waiting this returns 0,
                // and after start it returns 2.
                return mHeadWaits ? 0 : mEffects.size();
            }
        }
    };

    public void setViewInfo(Context context, RelativeLayout parent) {
        mParent = parent;
        mEffectView = new BigGiftEffectTextureView(context);
        mEffectView.setAnimationListener(mAnimationListener);
        // The effect view is added before the banner, so the banner draws on top of it; both start
        // hidden or empty.
        parent.addView(mEffectView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mBanner = new BigGiftBanner(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BigGiftBanner.bannerWidth, BigGiftBanner.bannerHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.big_gift_banner_top);
        mBanner.getBannerView().setVisibility(View.GONE);
        parent.addView(mBanner.getBannerView(), lp);
        // Until this registration and setViewInfo, add returns early because mEffectView is null.
        ICoreManagerBase.addClient(this);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPaidGiftSendBroadcast(IGiftClient_onPaidGiftSendBroadcast_EventArgs busEventArgs) {
        // Only type, num, fromId and fromName are copied from the event.
        GiftProtocol.PPaidGiftBroadcastSingle gift = new GiftProtocol.PPaidGiftBroadcastSingle();
        gift.type = busEventArgs.getType();
        gift.num = busEventArgs.getNum();
        gift.fromId = busEventArgs.getFromId();
        gift.fromName = busEventArgs.getFromName();
        add(gift, false);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onExecute(IQueueClient_onExecute_EventArgs busEventArgs) {
        if (busEventArgs.mMessage != null && busEventArgs.mMessage.object instanceof GiftProtocol.PPaidGiftBroadcastSingle) {
            add((GiftProtocol.PPaidGiftBroadcastSingle) busEventArgs.mMessage.object, true);
        }
    }

    private void add(GiftProtocol.PPaidGiftBroadcastSingle gift, boolean isFromCommon) {
        GiftConfigParser.BigGiftInfo info = GiftConfigParser.getInstance().getBigGiftInfo(gift.type);
        // Gifts with no big-gift info, or gifts that arrive before setViewInfo or after deInit,
        // are dropped.
        if (info == null || mEffectView == null) {
            return;
        }
        Entity entity = new Entity(gift, info, isFromCommon);
        boolean idle;
        // A size of 1 means nothing was playing, so this effect starts at once. The |= keeps a
        // waiting flag that animationEnd already set.
        synchronized (mEffects) {
            mEffects.add(entity);
            idle = mEffects.size() == 1;
            mHeadWaits |= idle;
        }
        MLog.info(TAG, "big gift %d from %s, queued %b", gift.type, gift.fromName, !idle);
        if (idle) {
            start(entity);
        }
    }

    private void start(Entity entity) {
        // The frames are set before the waiting flag clears, so the draw thread never counts a
        // head whose frames are not ready.
        prepare(entity);
        synchronized (mEffects) {
            mHeadWaits = false;
        }
        mEffectView.play();
        showBanner(entity);
    }

    /** Sets the effect view to the entity's frames, <files folder>/<type>01.png on. */
    private void prepare(Entity entity) {
        mEffectView.setGiftType(String.valueOf(entity.bigGiftInfo.type));
        mEffectView.setFrameIndex(1);
        mEffectView.setFrame(entity.bigGiftInfo.frames);
        // The delay between frames in ms, by integer division; for example, 20 frames per second
        // gives 50.
        mEffectView.setDuration(1000 / BigGiftEffectTextureView.framesPerSec);
        mEffectView.setAnimationEnd(false);
    }

    /** The banner of the effect drawn; none for a common effect or when nothing is drawn. */
    private void showBanner(Entity entity) {
        if (mBanner == null) {
            return;
        }
        View banner = mBanner.getBannerView();
        // A missing entity means nothing is drawn, so the banner hides, as it does for effects
        // from the room queue.
        if (entity == null || entity.isFromCommon) {
            banner.setVisibility(View.GONE);
            return;
        }
        GiftConfigItemBase config = GiftConfigParser.getInstance().getGiftConfigItemByType(entity.gift.type);
        // A gift type with no config shows an empty name and no icon.
        mBanner.setBannerInfo(entity.gift.fromName, config == null ? "" : config.name,
                config == null ? null : config.iconPath, 0);
        mBanner.setGiftNumber(entity.gift.num);
        // While chat input is open, the banner stays invisible but keeps its layout.
        banner.setVisibility(mInputOpen ? View.INVISIBLE : View.VISIBLE);
    }

    private Entity current() {
        synchronized (mEffects) {
            return mEffects.peek();
        }
    }

    @BusEvent(sync = true)
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        // the keyboard covers the room: the effect and its banner wait out of sight
        mInputOpen = busEventArgs.getChatInputSwitch();
        if (mEffectView != null) {
            // Only visibility changes; the draw thread and the queue carry on.
            mEffectView.setVisibility(mInputOpen ? View.INVISIBLE : View.VISIBLE);
            showBanner(current());
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        clear();
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        clear();
    }

    /** Drops the effects of the channel; the view stops drawing and waits. */
    private void clear() {
        synchronized (mEffects) {
            // Emptied under the lock, so the draw thread's next end sees no next effect and the
            // posted check in animationEnd starts nothing.
            mEffects.clear();
        }
        if (mEffectView != null) {
            mEffectView.setLeaveCurrentChannel(true);
            showBanner(null);
        }
    }

    public void onOrientationChanges(boolean isLandscape) {
        if (mEffectView != null) {
            mEffectView.setLandscape(isLandscape);
        }
    }

    /** The draw thread ends; the queue stays for onResume. */
    public void onPause() {
        if (mEffectView != null) {
            // Stops the draw thread and removes pending posts, so a start or banner update queued
            // by the draw thread cannot run while paused; the queue itself is kept.
            mEffectView.stopDrawThread();
            mEffectView.onDisponse();
            mMainHandler.removeCallbacksAndMessages(null);
            showBanner(null);
        }
    }

    /** The effect that the pause cut plays again from its first frame, then the others. */
    public void onResume() {
        // start calls prepare, which resets the frame index to 1.
        Entity entity = current();
        if (mEffectView != null && entity != null) {
            start(entity);
        }
    }

    public void deInit() {
        // Unregisters before clearing, so no new gift is queued. Nulling the views afterwards
        // makes add and the other handlers return early.
        ICoreManagerBase.removeClient(this);
        synchronized (mEffects) {
            mEffects.clear();
        }
        if (mEffectView != null) {
            mEffectView.stopDrawThread();
            mEffectView.onDisponse();
            mMainHandler.removeCallbacksAndMessages(null);
            mParent.removeView(mEffectView);
            mParent.removeView(mBanner.getBannerView());
            mEffectView = null;
            mBanner = null;
        }
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused for every later bind.
        if (mBinder == null) {
            mBinder = new BigGiftEffectController$$EventBinder();
        }
        mBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mBinder != null) {
            mBinder.unBindEvent();
        }
    }
}
