/*
 * Builds a hidden end-of-live panel over the room's first layer in init. It shows the panel when
 * the anchor-stopped-broadcast event arrives and hides it again when a channel join succeeds. Both
 * bus subscriptions sit in one CompositeDisposable that is filled in onEventBind and cleared in
 * onEventUnBind. onDispose detaches the panel and drops the reference. After that, late events
 * only log, because showLiveEnd checks the panel for null.
 */
package com.yy.live.module.livecloseloop;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 直播结束闭环: when the anchor ends the live, the viewer is not left before a stopped video; the
 * module shows that the live has ended and a way out of the room (back to where the viewer came
 * from). A new live joined in the room takes the notice away.
 */
public class LiveCloseLoopModule extends ELBasicModule {
    private static final String TAG = "LiveCloseLoopModule";

    /**
     * Holds both bus subscriptions. clear() disposes them but keeps the container usable, so a
     * later onEventBind can add fresh ones.
     */
    private final CompositeDisposable mEvents = new CompositeDisposable();
    /**
     * The end panel; it is null before init and after onDispose.
     */
    private View mLiveEndView;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        LinearLayout endView = new LinearLayout(mContext);
        endView.setId(R.id.live_close_loop_layout);
        endView.setOrientation(LinearLayout.VERTICAL);
        endView.setGravity(Gravity.CENTER);
        endView.setBackgroundResource(R.color.live_close_loop_background);
        TextView tip = new TextView(mContext);
        tip.setText(R.string.live_close_loop_tip);
        tip.setTextColor(mContext.getResources().getColor(R.color.live_close_loop_text));
        endView.addView(tip);
        Button leave = new Button(mContext);
        leave.setId(R.id.live_close_loop_leave);
        leave.setText(R.string.live_close_loop_leave);
        // The leave button calls finish() on mContext, closing the hosting screen.
        leave.setOnClickListener(v -> mContext.finish());
        endView.addView(leave);
        // Starts hidden, so entering a live room shows nothing until the stop event comes.
        endView.setVisibility(View.GONE);
        // MATCH_PARENT on both axes makes the visible panel cover the whole first layer and the
        // stopped video under it.
        moduleContext.getView(0).addView(endView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLiveEndView = endView;
    }

    @Override
    public void onEventBind() {
        mEvents.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs.class)
                .subscribe(event -> showLiveEnd(true)));
        mEvents.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class)
                .subscribe(event -> showLiveEnd(false)));
    }

    @Override
    public void onEventUnBind() {
        mEvents.clear();
    }

    private void showLiveEnd(boolean ended) {
        MLog.info(TAG, "live ended=" + ended);
        // Events can arrive before init or after onDispose; the panel is then null and only the
        // log line runs.
        if (mLiveEndView != null) {
            mLiveEndView.setVisibility(ended ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Only a panel that is still attached is removed; the instanceof test also fails on a null
        // parent.
        if (mLiveEndView != null && mLiveEndView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLiveEndView.getParent()).removeView(mLiveEndView);
        }
        mLiveEndView = null;
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }
}
