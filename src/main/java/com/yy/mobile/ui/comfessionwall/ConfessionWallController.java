/*
 * Keeps a room's confession wall in step with server events. It asks for the current wall, shows
 * it as a badge, and counts its seconds down once per second on the main thread. Each new
 * confession goes into a FIFO queue and plays its banner sweep only after the previous sweep's
 * finish callback. One visibility rule, covering landscape, module-hidden and the drive's show
 * state, is reapplied after every change. init must run first: it creates the view manager, then
 * binds events and queries, and joining a channel resets all of this state and queries again.
 */
package com.yy.mobile.ui.comfessionwall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IConfessionWallClient_onConfessionWallBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IConfessionWallClient_onConfessionWallInfo_EventArgs;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.comfessionwall.ConfessionWallBean;
import com.yymobile.core.comfessionwall.IConfessionWallCore;

import java.util.LinkedList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The confession wall of a room: asks the server for the wall on show, draws it as a badge with
 * its countdown (ConfessionWallViewManager), and plays each new confession's banner sweep, one
 * after another. Hidden in landscape and while the module is hidden.
 */
public class ConfessionWallController implements EventCompat {
    private static final String TAG = "ConfessionWallController";

    private final Context mContext;
    private final RelativeLayout mContainer;
    private final BaseDrive mDrive;
    /**
     * Every post goes to the main looper, so the countdown and the event handlers all touch the
     * fields on the same thread.
     */
    private final Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Broadcasts that arrive while a sweep plays wait here in arrival order.
     */
    private final LinkedList<ConfessionWallBean> mBroadcasts = new LinkedList<>();
    private ConfessionWallViewManager mViewManager;
    /** The wall on show, whose seconds count down. */
    private ConfessionWallBean mBean;
    /**
     * True from the start of a sweep until its finish callback, so playNextBroadcast starts only
     * one sweep at a time.
     */
    private boolean mBroadcasting;
    private boolean mLandscape;
    private boolean mHiddenByModule;

    /**
     * Ticks once per second while seconds remain. For example, mLeftSec 3 shows 2, 1, 0 over three
     * seconds and then stops posting. A tick that finds no bean or no seconds left does nothing.
     */
    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            if (mBean == null || mBean.mLeftSec <= 0) {
                return;
            }
            mBean.mLeftSec--;
            mViewManager.updateCountDownTime(mBean.mLeftSec, 1);
            if (mBean.mLeftSec > 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public ConfessionWallController(Context context, RelativeLayout container, BaseDrive drive) {
        mContext = context;
        mContainer = container;
        mDrive = drive;
    }

    public void init() {
        // If the drive is not loaded, nothing is created or bound, and mViewManager stays null;
        // the public callbacks check for that.
        if (!mDrive.isLoadDrive()) {
            return;
        }
        mViewManager = new ConfessionWallViewManager(mContext);
        mViewManager.setWallContainerLayoutParams(mDrive.getContainerLayoutParams());
        mViewManager.setDetailLayoutParams(mDrive.getDetailLayoutParams());
        mContainer.addView(mViewManager.getRootView());
        mViewManager.hideConfessionRootView();
        // Events are bound only after the view manager exists, because the handlers use it without
        // a null check.
        onEventBind();
        queryWall();
    }

    private void queryWall() {
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        // The query is sent only when a current channel with a nonzero topSid is known.
        if (channel != null && channel.topSid != 0) {
            ICoreManagerBase.getCore(IConfessionWallCore.class).queryConfessionWall(channel.topSid, channel.subSid);
        }
    }

    private void onConfessionWallInfo(ConfessionWallBean bean) {
        // Stops the previous wall's tick first, so that two countdowns never run against different
        // beans.
        mHandler.removeCallbacks(mCountDown);
        // A null bean means there is no wall: the drive state goes false and the badge is hidden.
        if (bean == null) {
            mBean = null;
            mDrive.showState(false);
            applyVisibility();
            return;
        }
        mViewManager.loadData(bean);
        showWall(bean);
    }

    private void onConfessionWallBroadcast(ConfessionWallBean bean) {
        if (bean != null) {
            mBroadcasts.add(bean);
            playNextBroadcast();
        }
    }

    /**
     * Re-entered from the sweep's finish callback, so the queue drains one sweep at a time.
     */
    private void playNextBroadcast() {
        if (mBroadcasting || mBroadcasts.isEmpty()) {
            return;
        }
        ConfessionWallBean bean = mBroadcasts.poll();
        // the sweep ends in the badge, so the badge must be there first
        if (!mViewManager.isLoadConfessionContainer()) {
            mViewManager.loadData(bean);
        }
        // Cancels the old wall's tick before showWall posts the new one.
        mHandler.removeCallbacks(mCountDown);
        showWall(bean);
        // Set before the sweep starts, so a broadcast arriving during it is only queued.
        mBroadcasting = true;
        mViewManager.notifyBroadCastView(bean, new ConfessionWallViewManager.OnAnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                mBroadcasting = false;
                playNextBroadcast();
            }
        });
    }

    private void showWall(ConfessionWallBean bean) {
        mBean = bean;
        mDrive.showState(true);
        applyVisibility();
        // A wall with 0 seconds left shows no countdown.
        if (bean.mLeftSec > 0) {
            mHandler.postDelayed(mCountDown, 1000);
        }
    }

    private void applyVisibility() {
        // Landscape or a hidden module locks the outside view hidden; otherwise the root shows
        // only while the drive's state is true.
        boolean locked = mLandscape || mHiddenByModule;
        mViewManager.setOutSizeConfessionVisibleLock(locked);
        if (locked || !mDrive.getShowState()) {
            mViewManager.hideConfessionRootView();
        } else {
            mViewManager.showConfessionRootView();
        }
    }

    private void onJoinChannelSuccess() {
        MLog.info(TAG, "joined a channel: the wall starts over");
        mHandler.removeCallbacks(mCountDown);
        // The queue and the sweeping flag are reset along with the animations, so the new
        // channel's first broadcast is not blocked by an old sweep.
        mBroadcasts.clear();
        mBroadcasting = false;
        mViewManager.clearAllAnimation();
        mBean = null;
        mDrive.showState(false);
        applyVisibility();
        queryWall();
    }

    public void onOrientationChanges(boolean isLandscape) {
        // The flag is stored even before init, so that the first applyVisibility after init uses
        // it.
        mLandscape = isLandscape;
        if (mViewManager != null) {
            applyVisibility();
        }
    }

    /** 0 shows the wall; 1 and 2 hide it. */
    public void setComponentVisibility(int visibility) {
        // Any value other than 0 hides the wall.
        mHiddenByModule = visibility != 0;
        if (mViewManager != null) {
            applyVisibility();
        }
    }

    public void onResume() {
        // Queries again only when no wall is known, such as after a null reply or a channel
        // switch.
        if (mViewManager != null && mBean == null) {
            queryWall();
        }
    }

    /** The wall keeps counting down while the room is paused. */
    public void onPause() {
    }

    public void onDispose() {
        onEventUnBind();
        // Removes every pending tick, so no countdown runs after dispose.
        mHandler.removeCallbacksAndMessages(null);
        if (mViewManager != null) {
            mViewManager.onDispose();
            mContainer.removeView(mViewManager.getRootView());
        }
    }

    @Override
    public void onEventBind() {
        RxBus bus = RxBus.getDefault();
        mDisposables.add(bus.register(IConfessionWallClient_onConfessionWallInfo_EventArgs.class)
                .subscribe(e -> onConfessionWallInfo(e.getBean())));
        mDisposables.add(bus.register(IConfessionWallClient_onConfessionWallBroadcast_EventArgs.class)
                .subscribe(e -> onConfessionWallBroadcast(e.getBean())));
        mDisposables.add(bus.register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class)
                .subscribe(e -> onJoinChannelSuccess()));
    }

    @Override
    public void onEventUnBind() {
        // Disposes all three subscriptions; onEventBind can add new ones afterwards.
        mDisposables.clear();
    }
}
