/*
 * Owns the two StreamLightView lanes, the model holding waiting gifts and the lane placement, and
 * acts as the listener the lanes and the model call back. initArea builds the views and registers
 * with the core; subclasses then add the views, and relayout and isIdle only act on lanes that
 * have a parent. Every trigger (a lane ending, a small gift changing, resume, a poll) ends in
 * traversalStreamLight, which fills idle lanes in priority order until either the lanes or the
 * queues run out. deInit stops and removes the views, empties and destroys the model, and drops
 * the factory's reference.
 */
package com.yy.mobile.ui.streamlight;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.streamlight.model.GiftSreamLightModel;
import com.yy.mobile.ui.streamlight.model.StreamLightModel;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftContainer;

import java.util.Map;

/**
 * The stream lights of a room: two lanes (giftAnimArea1 the upper, giftAnimArea2 the lower) with
 * their number layers. Gifts wait in the model's queues; each plays on an idle lane, the user's
 * own first and big ones before small ones; a lane that ends polls the next. Subclasses place the
 * lanes in the area (rootViewGroup).
 */
public abstract class StreamLightController implements StreamLightListener, StreamLightAnimatorListener,
        GiftContainer.OnSmallGiftChangeListener {
    /** dp between the lanes. */
    protected static final int LANE_SPACE = 55;

    /**
     * Used only to show a sender's card; when it is null, taps have no effect.
     */
    protected FragmentManager mFragmentManager;
    protected Context context;
    protected RelativeLayout rootViewGroup;
    protected StreamLightView giftAnimArea1;
    protected StreamLightView giftAnimArea2;
    protected RelativeLayout numberAnimationLayout1;
    protected RelativeLayout numberAnimationLayout2;
    protected StreamLightModel mStreamLightModel;
    protected StreamLightProxy streamLightProxy;
    /**
     * Created lazily by queryCurrentMediaVideoMode, replaced by subclasses on video events, and
     * dropped by deInit.
     */
    protected MediaVideoViewSite mediaVideoViewSite;
    protected boolean isLandscape;
    /**
     * While true, traversal plays nothing; onResume clears it and traverses at once.
     */
    protected boolean isPause;
    /**
     * In pixels, read once in initArea.
     */
    protected int screenHeight;
    /** dp from the area's bottom: the lower lane; the upper one is at streamLightMoveBottom. */
    protected int bottom;
    protected int streamLightMoveBottom;
    /** dp: the lanes' left offset in landscape. */
    protected int landscapeLeft = 10;
    /** dp the lanes move up while the gift panel shows. */
    protected int addOffsetMove = 50;
    /** dp: the lower lane's place in landscape. */
    protected int landscapeBottomNoActivity = 100;

    /** Builds the lanes for the area and starts hearing the gifts and the controller's events. */
    public void initArea(Context context, RelativeLayout viewGroup) {
        this.context = context;
        rootViewGroup = viewGroup;
        // The starting orientation comes from the configuration; later changes arrive through
        // onOrientationChanges.
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        screenHeight = ResolutionUtils.getScreenHeight(context);
        numberAnimationLayout1 = new RelativeLayout(context);
        numberAnimationLayout2 = new RelativeLayout(context);
        // Indexes 0 and 1 tie each lane to its number layer; this controller is both its listener
        // and its animator listener.
        giftAnimArea1 = new StreamLightView(context, 0, numberAnimationLayout1, this, this);
        giftAnimArea2 = new StreamLightView(context, 1, numberAnimationLayout2, this, this);
        setOnClickListener(giftAnimArea1);
        setOnClickListener(giftAnimArea2);
        // Changes to small-gift counts come back through onSmallGiftChange, which updates a
        // playing banner or polls the queues.
        getStreamLightModel().setOnSmallGiftChangeListener(this);
        ICoreManagerBase.addClient(this);
    }

    /**
     * deInit SteamLightController:
     * Clear all waiting giftItem queue and the runing streamlight.
     */
    public void deInit() {
        ICoreManagerBase.removeClient(this);
        // Each lane is stopped and all four views are detached; null entries, as after a deInit
        // before initArea, are skipped.
        for (View view : new View[]{giftAnimArea1, giftAnimArea2, numberAnimationLayout1, numberAnimationLayout2}) {
            if (view instanceof StreamLightView) {
                ((StreamLightView) view).stop();
            }
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // getStreamLightModel builds a model if none exists, so there is always one to clear; it
        // is then nulled, so a later call builds a fresh one.
        StreamLightModel model = getStreamLightModel();
        clearSmallSLHashMap();
        model.getBigGifts().clear();
        model.getMyBigGifts().clear();
        model.destoryGiftFlashListener();
        model.destory();
        mStreamLightModel = null;
        mediaVideoViewSite = null;
        rootViewGroup = null;
        StreamLightFactory.removeStreamLightController(this);
    }

    public void onOrientationChanges(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (streamLightProxy != null) {
            streamLightProxy.onOrientationChanges(isLandscape);
        }
        // Lanes are placed again with the current bottom values, which subclasses recompute before
        // calling this.
        relayout();
    }

    public void onPause() {
        isPause = true;
    }

    public void onResume() {
        isPause = false;
        traversalStreamLight();
    }

    /** The area's modes and margins; update: place the lanes again now. */
    public void setStreamLightProxy(StreamLightProxy proxy, boolean update) {
        streamLightProxy = proxy;
        if (update) {
            relayout();
        }
    }

    /** Places the lanes that are in the area again, at bottom and streamLightMoveBottom. */
    protected void relayout() {
        // Only lanes already added to the area are moved; lane 2 is moved on the same check as
        // lane 1.
        if (giftAnimArea1 != null && giftAnimArea1.getParent() != null) {
            giftAnimArea1.setLayoutParams(getViewParam(streamLightMoveBottom, 0));
            giftAnimArea2.setLayoutParams(getViewParam(bottom, 1));
        }
    }

    /**
     * A lane's place: at bottom dp from the area's bottom or, for a top panel, on its row from the
     * top; the proxy's margins are kept free.
     */
    protected RelativeLayout.LayoutParams getViewParam(int bottom, int index) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.stream_light_width),
                context.getResources().getDimensionPixelSize(R.dimen.stream_light_height));
        // A proxy without a base margin counts as having no margin.
        Rect margin = streamLightProxy == null ? null : streamLightProxy.getBaseMargin();
        if (margin == null) {
            margin = new Rect();
        }
        if (streamLightProxy != null && streamLightProxy.isTopPannel()) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // On a top panel the rows are LANE_SPACE apart from OriginTopPos, upper lane first,
            // and the bottom argument is ignored; e.g. lane 1 with a top margin of 30 sits at
            // OriginTopPos + 85 dp.
            lp.topMargin = dp(StreamLightProxy.OriginTopPos + index * LANE_SPACE + margin.top);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // E.g. bottom 262 with a bottom margin of 0 gives 786 px at 3x.
            lp.bottomMargin = dp(bottom + margin.bottom);
        }
        // Landscape adds landscapeLeft, giving 10 + margin.left dp.
        lp.leftMargin = dp((isLandscape ? landscapeLeft : 0) + margin.left);
        return lp;
    }

    protected int dp(int dp) {
        return (int) ResolutionUtils.convertDpToPixel(dp, context);
    }

    /**
     * The lane to play next: the lower one first, the upper one first when the proxy puts new
     * stream lights on top; -1 when none is idle.
     */
    protected int getIdleStreamLight() {
        boolean upperFirst = streamLightProxy != null && streamLightProxy.isReverseOrderStreamlightPos();
        // Without a reverse-order proxy the lower lane (1) comes first, so a lone gift plays on
        // the lower row.
        int first = upperFirst ? 0 : 1;
        if (isIdle(first)) {
            return first;
        }
        // Falls back to the other lane, and to -1 when neither is idle.
        return isIdle(1 - first) ? 1 - first : -1;
    }

    protected int getIdleStreamLightNumber() {
        return (isIdle(0) ? 1 : 0) + (isIdle(1) ? 1 : 0);
    }

    /** In the area, not playing, and its area (proxy: 1 the lower, 2 the upper) not locked. */
    private boolean isIdle(int index) {
        StreamLightView lane = lane(index);
        // Lock area 1 guards the lower lane and lock area 2 the upper one.
        return lane != null && lane.getParent() != null && lane.isIdle()
                && (streamLightProxy == null || !streamLightProxy.isLock(index == 1 ? 1 : 2));
    }

    private StreamLightView lane(int index) {
        return index == 0 ? giftAnimArea1 : index == 1 ? giftAnimArea2 : null;
    }

    protected void playAnimator(int index, GiftContainer.GiftItem info) {
        StreamLightView lane = lane(index);
        if (lane == null) {
            return;
        }
        lane.play(info);
        // Posted after play, so listeners hear of a gift that is already on its lane.
        if (isNeedSLNotify()) {
            PluginBus.INSTANCE.get().post(new IStreamLightClient_playStreamLightInfo_EventArgs(info));
        }
    }

    /** Plays waiting gifts on the idle lanes: the user's big ones, own small ones, big, small. */
    public synchronized void traversalStreamLight() {
        // Gifts stay queued while paused.
        if (isPause) {
            return;
        }
        StreamLightModel model = getStreamLightModel();
        // Each pass fills one idle lane, and the loop ends when both lanes are busy or every queue
        // is empty; it depends on play making the lane busy, or the same lane would be picked
        // again.
        while (getIdleStreamLightNumber() > 0) {
            int index = getIdleStreamLight();
            // Priority: the user's own big gifts, own small gifts, others' big gifts, then others'
            // small gifts.
            GiftContainer.GiftItem info = model.getMyBigGifts().poll();
            if (info == null) {
                info = takeSmall(model.getSmallGiftSelfHashMap(), true);
            }
            if (info == null) {
                info = model.getBigGifts().poll();
            }
            if (info == null) {
                info = takeSmall(model.getSmallGiftHashMap(), false);
            }
            if (info == null) {
                return;
            }
            playAnimator(index, info);
        }
    }

    private GiftContainer.GiftItem takeSmall(Map<String, GiftContainer.GiftItem> gifts, boolean isSelf) {
        for (Map.Entry<String, GiftContainer.GiftItem> entry : gifts.entrySet()) {
            // Small gifts stay in their map while playing, so running ones are skipped. The first
            // free one in the map's iteration order is reported to the model through
            // runingStateChange before it is returned.
            if (!entry.getValue().isRunning) {
                runingStateChange(entry.getKey(), isSelf, true);
                return entry.getValue();
            }
        }
        return null;
    }

    /** Until the video reports its site, the video is taken as full screen. */
    public void queryCurrentMediaVideoMode() {
        if (mediaVideoViewSite == null) {
            mediaVideoViewSite = new MediaVideoViewSite();
        }
    }

    /** Whether others hear of each gift played (IStreamLightClient_playStreamLightInfo). */
    @Override
    public boolean isNeedSLNotify() {
        // A subclass returning false stops the post in playAnimator.
        return true;
    }

    public StreamLightModel getStreamLightModel() {
        // Lazy: the first call after construction or deInit builds a GiftSreamLightModel, the type
        // subclasses cast to.
        if (mStreamLightModel == null) {
            mStreamLightModel = new GiftSreamLightModel();
        }
        return mStreamLightModel;
    }

    /** A tap on a banner opens its sender's card. */
    @Override
    public void setOnClickListener(final StreamLightView streamLightView) {
        streamLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftContainer.GiftItem item = streamLightView.getItem();
                PersonalInfoCardShowApi api = CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi.class);
                // The card needs a sender, the API, and a fragment manager that has not saved its
                // state, since showing after that would throw.
                if (item != null && api != null && mFragmentManager != null && !mFragmentManager.isStateSaved()) {
                    api.getPersonalInfoCard(new PersonalInfoCardBuilder(item.fromId)).show(mFragmentManager, "stream_light_card");
                }
            }
        });
    }

    @Override
    public void onSmallGiftChange(GiftContainer.GiftItem item) {
        // Items are matched by identity; a gift on neither lane may be a new one, so the queues
        // are polled.
        if (giftAnimArea1 != null && giftAnimArea1.getItem() == item) {
            giftAnimArea1.updateNum();
        } else if (giftAnimArea2 != null && giftAnimArea2.getItem() == item) {
            giftAnimArea2.updateNum();
        } else {
            pollStreamLight();
        }
    }

    @Override
    public void pollStreamLight() {
        traversalStreamLight();
    }

    @Override
    public void onPollStreamLight() {
        traversalStreamLight();
    }

    @Override
    public void endAnimation(int effectType) {
        traversalStreamLight();
    }

    @Override
    public void onEndAnimation(int index) {
        // The lane index is passed on, but endAnimation ignores it and just traverses.
        endAnimation(index);
    }

    @Override
    public GiftContainer.GiftItem getSmallSLQueue(String uid, boolean isSelf) {
        StreamLightModel model = getStreamLightModel();
        // Own and others' small gifts live in separate maps keyed by uid.
        return (isSelf ? model.getSmallGiftSelfHashMap() : model.getSmallGiftHashMap()).get(uid);
    }

    @Override
    public void runingStateChange(String uid, boolean isSelf, boolean actionFinish) {
        getStreamLightModel().runingStateChange(uid, isSelf, actionFinish);
    }

    @Override
    public void endStreamLight(String uid, boolean isSelf) {
        getStreamLightModel().endStreamLight(uid, isSelf);
    }

    @Override
    public boolean clearSmallSLHashMap() {
        StreamLightModel model = getStreamLightModel();
        // Reports whether either map had entries before both are cleared.
        boolean had = !model.getSmallGiftHashMap().isEmpty() || !model.getSmallGiftSelfHashMap().isEmpty();
        model.getSmallGiftHashMap().clear();
        model.getSmallGiftSelfHashMap().clear();
        return had;
    }
}
