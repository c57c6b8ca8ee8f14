/*
 * Queues noble purchase broadcasts and plays them one at a time as NobleUpdateView animations
 * inside a parent RelativeLayout. onBuyNobleBc appends each info map to nobleInfoList and
 * reschedules animationRunnable on a main-looper handler. The runnable takes the head of the list
 * whenever no animation is running, and reposts itself every 5 s until the list is empty.
 * showAnimation replaces the previous view and uses onOrientationChanges to choose its layout
 * params. destroy stops the runnable, clears the queue and unregisters from ICoreManagerBase.
 */
package com.yy.live.module.noble;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.noble.NobleProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 贵族购买升级动画
 */
public class NobleUpdateController implements EventCompat {
    /**
     * Top margin used for the animation view in portrait.
     */
    int top;
    RelativeLayout parentView;
    RelativeLayout.LayoutParams layoutParams;
    private Activity mActivity;
    /**
     * Bound to the main looper, so animationRunnable and every view change it triggers run on the
     * UI thread.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    private NobleUpdateView animationView;
    /**
     * FIFO of pending broadcasts, capped at 10000 entries by onBuyNobleBc.
     */
    private List<Map<Uint32, String>> nobleInfoList = new ArrayList<>();

    @Override
    public void onEventBind() {
        // The binder is created once and reused, so later rebinds go through the same EventProxy
        // instance.
        if (mNobleUpdateControllerSniperEventBinder == null) {
            mNobleUpdateControllerSniperEventBinder = new NobleUpdateController$$EventBinder();
        }

        mNobleUpdateControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mNobleUpdateControllerSniperEventBinder != null) {
            mNobleUpdateControllerSniperEventBinder.unBindEvent();
        }
    }

    public NobleUpdateController(Activity activity, RelativeLayout parentView, int top) {
        this.mActivity = activity;
        this.top = top;
        this.parentView = parentView;
        // Paired with removeClient in destroy, which must be called to undo this registration.
        ICoreManagerBase.addClient(this);
    }

    /**
     * Does nothing until a view exists. Landscape aligns the view to the bottom, centers it
     * horizontally and sets topMargin to half the screen height, for example 540 on a
     * 1080-pixel-high screen; portrait uses the fixed top. The params are kept in layoutParams so
     * showAnimation can add a new view with them, and they are applied directly only to a view
     * that is already attached.
     */
    public void onOrientationChanges(boolean isFullOrientation) {
        if (animationView == null) {
            return;
        }
        if (isFullOrientation) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = ResolutionUtils.getScreenHeight(mActivity) / 2;
            if (animationView.getParent() != null) {
                animationView.setLayoutParams(layoutParams);
            }
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = top;
            if (animationView.getParent() != null) {
                animationView.setLayoutParams(layoutParams);
            }
        }
    }

    private Runnable animationRunnable = new Runnable() {

        @Override
        public void run() {
            // While entries remain, the runnable checks every 5 s. If an animation is still
            // running, the head stays queued and is retried on the next tick. For example, three
            // queued entries can start no sooner than 3, 8 and 13 s after the last broadcast.
            if (nobleInfoList.size() > 0) {
                if (animationView == null || (animationView != null && !animationView.isRunning)) {
                    showAnimation(nobleInfoList.remove(0));
                }
                handler.postDelayed(animationRunnable, 5000);
            } else {
                // An empty queue ends the loop, and the next broadcast starts it again.
                handler.removeCallbacks(animationRunnable);
            }
        }
    };

    private void showAnimation(Map<Uint32, String> nobleInfo) {
        if (mActivity == null) {
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("NobleUpdateController", "NobleUpdateController mActivity");
        }
        // The old view is cleared and detached first, so parentView holds at most one animation
        // view at a time.
        if (animationView != null) {
            animationView.removeAllViews();
            parentView.removeView(animationView);
        }
        int level = 0;
        // A missing level defaults to 0. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (nobleInfo.get(NobleProtocol.BuyNobleBc.LEVEL) != null) {
            level = Integer.parseInt(nobleInfo.get(NobleProtocol.BuyNobleBc.LEVEL));
        }
        animationView = new NobleUpdateView(mActivity, nobleInfo.get(NobleProtocol.BuyNobleBc.NICK), level);
        // Called while the new view has no parent, so this only sets layoutParams, which the
        // addView below then uses.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            onOrientationChanges(false);
        } else {
            onOrientationChanges(true);
        }
        animationView.setId(ViewUtils.generateViewId());
        animationView.setBackgroundResource(android.R.color.transparent);
        if (animationView.getParent() == null && layoutParams != null) {
            parentView.addView(animationView, layoutParams);
        }
    }

    private EventBinder mNobleUpdateControllerSniperEventBinder;

    /**
     * Stops the pending runnable and drops queued entries, so nothing is shown after the view is
     * destroyed.
     */
    public void destroy() {
        if (animationView != null) {
            animationView.destroy();
            animationView = null;
        }
        handler.removeCallbacks(animationRunnable);
        nobleInfoList.clear();
        ICoreManagerBase.removeClient(this);
    }

    @BusEvent(sync = true)
    public void onBuyNobleBc(IEntIdentityClient_onBuyNobleBc_EventArgs busEventArgs) {
        Map<Uint32, String> nobleInfo = busEventArgs.getNobleInfo();
        if (nobleInfo == null) {
            return;
        }
        if (nobleInfoList.size() >= 10000) {
            return;
        }
        nobleInfoList.add(nobleInfo);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("NobleUpdateController", "onBuyNobleBc from mobile nobleInfo=" + nobleInfo.toString());
        }
        handler.removeCallbacks(animationRunnable);
        handler.postDelayed(animationRunnable, 3000);
    }
}
