/*
 * Keeps one instance that turns channel and media events into short text lines and holds the last
 * twenty. It shows them in a text view laid over the current activity's window. Two binders feed
 * the same list: the EventObject's, bound once in the constructor and never unbound here, and the
 * view's own, bound in addToStage and unbound in removeFromStage. removeFromStage drops the panel,
 * so the next addToStage builds a new one on whichever activity is current then.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.MediaLinkInfoEventArgs;
import com.yy.mobile.util.activity.YYActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug panel (debuggable builds only) of what watching a live goes through: the channel's join
 * steps and the media's link and anchor information, a line each, laid over the activity in front.
 * The join steps are kept from the start (EventObject); the media lines while the panel shows.
 */
public class ChannelMediaVideoInfoView {
    /**
     * The oldest line is dropped when a 21st arrives.
     */
    private static final int MAX_LINES = 20;
    private static ChannelMediaVideoInfoView sInstance;
    private final List<String> mLines = new ArrayList<>();
    private final EventObject mEventObject = new EventObject();
    private EventBinder mViewBinder;
    private TextView mPanel;

    public static boolean shouldShow() {
        // Only reads the build's debuggable flag; nothing in this class calls it.
        return BasicConfig.getInstance().isDebuggable();
    }

    /**
     * Made lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ChannelMediaVideoInfoView getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelMediaVideoInfoView();
        }
        return sInstance;
    }

    private ChannelMediaVideoInfoView() {
        // Binding here rather than in addToStage is what lets the join steps gather while no panel
        // shows.
        new ChannelMediaVideoInfoView$EventObject$$EventBinder().bindEvent(mEventObject);
    }

    public void addToStage() {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        // A second call while the panel exists does nothing, so the view binder is not bound twice
        // in a row.
        if (activity == null || mPanel != null) {
            return;
        }
        mPanel = new TextView(activity);
        mPanel.setTextColor(Color.WHITE);
        // Semi-transparent black behind white text; FrameLayout params with no gravity put the
        // panel at the top-left of the decor view.
        mPanel.setBackgroundColor(0x80000000);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mPanel,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mViewBinder == null) {
            mViewBinder = new ChannelMediaVideoInfoView$$EventBinder();
        }
        mViewBinder.bindEvent(this);
        // Shows the lines gathered before the panel existed.
        refresh();
    }

    public void removeFromStage() {
        if (mViewBinder != null) {
            mViewBinder.unBindEvent();
        }
        // The panel is only removed if it is still attached to a ViewGroup; mPanel is cleared
        // either way.
        if (mPanel != null && mPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPanel.getParent()).removeView(mPanel);
        }
        mPanel = null;
    }

    private void add(String line) {
        mLines.add(line);
        // Example: with 20 lines held, a new line makes 21, and the first one is removed.
        if (mLines.size() > MAX_LINES) {
            mLines.remove(0);
        }
        refresh();
    }

    private void refresh() {
        if (mPanel != null) {
            // Without a panel the lines are only stored, to be shown at the next addToStage.
            mPanel.setText(android.text.TextUtils.join("\n", mLines));
        }
    }

    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs e) {
        add("joining " + e.getTopSid() + "/" + e.getSubSid());
    }

    public void onAnchorStopBroadcast(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs e) {
        add("anchor stopped");
    }

    public void registerChannelMediaAudioStateEvent(MediaLinkInfoEventArgs e) {
        add("media link " + e.getState());
    }

    /** The channel's join steps and the anchor's media information, kept from the start. */
    public class EventObject {
        public void onRequestJoinChannelExist(IChannelLinkClient_onRequestJoinChannelExist_EventArgs e) {
            add("in " + e.getSid() + "/" + e.getSsid() + " already");
        }

        public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs e) {
            // A join event without info still logs "joined" with nothing after it.
            add("joined " + (e.getInfo() == null ? "" : e.getInfo().topSid + "/" + e.getInfo().subSid));
        }

        public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs e) {
            add("left");
        }

        public void addChannelMediaAnchorInfoExt(IMediaClient_addChannelMediaAnchorInfoExt_EventArgs e) {
            add("anchor " + e.getInfo());
        }
    }
}
