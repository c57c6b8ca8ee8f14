/*
 * Streamlight controller for the replay page. It waits for the replay video size, then places two
 * gift animation areas and two number layers relative to the bottom of the video. The size comes
 * either from the replay core in initArea or from the bus event, and both paths meet in
 * onReplayVideoSize(MediaVideoViewSize). That method lays out only while isInit is true, and
 * deInit resets the flag. queryCurrentMediaVideoMode turns the stored size into a
 * MediaVideoViewSite style, and traversalStreamLight picks the next gift from the replay model,
 * big gifts before small ones.
 */
package com.yy.mobile.ui.streamlight;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.streamlight.model.RecordStreamLightModle;
import com.yy.mobile.ui.streamlight.model.StreamLightModel;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;

import java.util.Iterator;

class RecordStreamController extends StreamLightController implements EventCompat {
    private static final String TAG = "RecordStreamController";
    /**
     * Last replay size received; queryCurrentMediaVideoMode reads these fields rather than the
     * core.
     */
    private float videoScreenWidth = 0;
    private float videoScreenHeight = 0;
    /**
     * Integer width/height ratio of the video, so 720x1280 gives 0 and 1280x720 gives 1.
     */
    private int ratio;
    /**
     * Stays true until the views have been added once, which keeps the same child views from being
     * added to rootViewGroup a second time.
     */
    private boolean isInit = true;
    private EventBinder mRecordStreamControllerSniperEventBinder;

    {
        // This initializer sets the base offsets for replay before the constructor runs: no
        // landscape left shift, no extra move, and 160 for the landscape bottom without an
        // activity.
        landscapeLeft = 0;//景观下左侧的偏移数，默认是0

        addOffsetMove = 0;
        landscapeBottomNoActivity = 160;
    }

    RecordStreamController(FragmentManager mFragmentManager) {

        this.mFragmentManager = mFragmentManager;
    }

    @Override
    public void onEventBind() {
        // Creates the binder lazily; repeat binds are ignored by the binder itself.
        if (mRecordStreamControllerSniperEventBinder == null) {
            mRecordStreamControllerSniperEventBinder = new RecordStreamController$$EventBinder();
        }
        mRecordStreamControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mRecordStreamControllerSniperEventBinder != null) {
            mRecordStreamControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * set on gift item Click Listener.
     */
    @Override
    public void setOnClickListener(StreamLightView streamLightView) {

    }

    /**
     * Replay streamlight does nothing on pause or resume.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * @param context
     * @param viewGroup 若已拿到回放视频尺寸，则立即按该尺寸布局流光区域.
     */
    @Override
    public void initArea(Context context, RelativeLayout viewGroup) {
        super.initArea(context, viewGroup);
        // Width is taken from screenWidth and height from videoHeight of the replay size.
        if (ICoreManagerBase.getCore(IMobileLiveReplayCore.class) != null && ICoreManagerBase.getCore(IMobileLiveReplayCore.class).getReplayVideoSize() != null) {
            //保证这个时候mController已经拿到视频画面大小
            final float width = ICoreManagerBase.getCore(IMobileLiveReplayCore.class).getReplayVideoSize().screenWidth;
            final float height = ICoreManagerBase.getCore(IMobileLiveReplayCore.class).getReplayVideoSize().videoHeight;
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd initVideoSize initArea width=%s,height=%s", width, height);
            }

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd screen now is landspcade = " + isLandscape);
            }

            // Lays out now only if a valid size is already known; otherwise layout waits for the
            // size bus event.
            if (isInit && width > 0 && height > 0) {
                onReplayVideoSize(ICoreManagerBase.getCore(IMobileLiveReplayCore.class).getReplayVideoSize());
            }

        }
    }

    /**
     * deInit SteamLightController:
     * Clear all waiting giftItem queue and the runing streamlight.
     */
    @Override
    public void deInit() {
        super.deInit();
        // Lets the next initArea or size event add the views again.
        isInit = true;
    }

    /**
     * 录播流光暂时不需要专门做流光操作.
     */
    @Override
    public boolean isNeedSLNotify() {
        return false;
    }

    /**
     * 默认视频区域为上下都有
     */
    @Override
    public void queryCurrentMediaVideoMode() {
        // Runs only while no site exists. If the replay core is missing, the site stays created
        // but with no size or style.
        if (mediaVideoViewSite == null) {
            mediaVideoViewSite = new MediaVideoViewSite();
            //录播流光UI在回放页面
            if (ICoreManagerBase.getCore(IMobileLiveReplayCore.class) == null)
                return;
            mediaVideoViewSite.setVideoWidth((int) videoScreenWidth);
            mediaVideoViewSite.setVideoHeight((int) videoScreenHeight);

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd widht=" + videoScreenWidth + "|height=" + videoScreenHeight);
            }

            // A zero or negative dimension leaves the site with its default style, and it also
            // keeps the division below from dividing by zero.
            if (mediaVideoViewSite.getVideoHeight() <= 0 || mediaVideoViewSite.getVideoWidth() <= 0)
                return;
            // Integer division: 1280/720 = 1 selects style 1, while 720/1280 = 0 selects style 0.
            ratio = mediaVideoViewSite.getVideoWidth() / mediaVideoViewSite.getVideoHeight();
            if (ratio >= 1) {

                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd 录播 小屏模式流光");
                }

                mediaVideoViewSite.setStyle(1);
                //有上下两个视频区域
                mediaVideoViewSite.setViewY((int) ResolutionUtils.convertDpToPixel(80, BasicConfig.getInstance().getAppContext()));
            } else {
                mediaVideoViewSite.setStyle(0);
            }
        }


    }

    /**
     * 轮询流光显示：优先从大礼物队列中取一个礼物播放，大礼物队列为空时，
     * 从小礼物表中取第一个未在播放的礼物播放。
     */
    @Override
    public synchronized void traversalStreamLight() {
        // 1. 取一个空闲的流光区域
        // 2. 优先从bigGifts中取一个
        // 3. bigGifts已经空，则从 smallGifts 中取

        GiftContainer.GiftItem info = null;

        // Index of a free area, taken before the queues are checked and passed to playAnimator.
        int steamIntervalIndex = getIdleStreamLight();
        // Big gifts are served first, in queue order.
        if (info == null && getStreamLightModel().getBigGifts().size() > 0) {
            int waitSteamlight = getIdleStreamLightNumber();
            // With no idle area the call returns without polling, so the gift waits for the next
            // traversal.
            if (waitSteamlight == 0) {
                return;
            }
            info = (GiftContainer.GiftItem) getStreamLightModel().getBigGifts().poll();
        }

        if (info == null && getStreamLightModel().getSmallGiftHashMap().size() > 0) {
            int waitSteamlight = getIdleStreamLightNumber();
            if (waitSteamlight == 0) {
                return;
            }
            // Takes the first small gift in the map's iteration order that is not running, and
            // updates its running state through runingStateChange before it plays.
            for (Object k : getStreamLightModel().getSmallGiftHashMap().keySet()) {
                GiftContainer.GiftItem giftItem = (GiftContainer.GiftItem) getStreamLightModel().getSmallGiftHashMap().get(k);
                if (!giftItem.isRunning) {
                    //从job里面先去掉
                    runingStateChange((String) k, false, true);
                    info = giftItem;
                    break;
                }
            }
        }
        // Nothing plays when both sources are empty or every small gift is already running.
        if (info != null) {
            playAnimator(steamIntervalIndex, info);
        }
    }

    @Override
    public StreamLightModel getStreamLightModel() {
        // Created lazily as a RecordStreamLightModle, so traversalStreamLight reads its queues
        // from the replay model.
        if (mStreamLightModel == null) {
            mStreamLightModel = new RecordStreamLightModle();
        }
        return mStreamLightModel;
    }


    /**
     * Bus entry point, delivered synchronously; it unwraps the size and then takes the same path
     * as initArea.
     */
    @BusEvent(sync = true)
    public void onReplayVideoSize(IMobileLiveReplayClient_onReplayVideoSize_EventArgs busEventArgs) {
        final MediaVideoViewSize videoSize = busEventArgs.getVideoViewSize();
        onReplayVideoSize(videoSize);

    }


    public void onReplayVideoSize(MediaVideoViewSize videoSize) {

        if (videoSize == null) {
            return;
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onReplayVideoSize " + videoSize.screenWidth + "|" + videoSize.videoHeight);
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd screen now is landspcade = " + isLandscape);
        }

        // The size is stored even after layout has run, so later queries see the newest values.
        videoScreenWidth = videoSize.screenWidth;
        videoScreenHeight = videoSize.videoHeight;

        // Layout happens only once per init: on the first size whose width and height are both
        // positive.
        if (isInit && videoSize.screenWidth > 0 && videoSize.videoHeight > 0) {

            isInit = false;

            //在回放页面
            RelativeLayout.LayoutParams numberAnimationLayoutLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            numberAnimationLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            screenHeight = ResolutionUtils.getScreenHeight(this.context);

            // Computes the site style from the size just stored.
            queryCurrentMediaVideoMode();

            // Only style-1 videos, and only when the logged-in user is not broadcasting on mobile,
            // take bottom from the gap below the video.
            if (mediaVideoViewSite != null && mediaVideoViewSite.getStyle() == 1&&!ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                // Example: screenHeight 1920 px, viewY 240 px and video height 720 px give 960 px;
                // at density 3 that is 320 dp, and minus 75 gives bottom 245.
                int bottomViewHeight = screenHeight - mediaVideoViewSite.getViewY() - mediaVideoViewSite.getVideoHeight();

                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd screen=%d,width=%d", screenHeight, mediaVideoViewSite.getVideoHeight());
                }
                bottom = (int) ResolutionUtils.convertPixelsToDp(bottomViewHeight, this.context) - 75;
            }

            // Whether bottom came from the gap or was left at its earlier value, a negative value
            // falls back to the chat list height in dp plus 17 and 45.
            if (bottom < 0) {
                MLog.info(TAG, "wwd 录播视频尺寸错误 bottom <0!");
                bottom = (int) ResolutionUtils.convertPixelsToDp(context.getResources().getDimensionPixelSize(R.dimen.new_chatlist_height), this.context) + 17 + 45;
            }
            // Area 1 sits 55 above area 2: with bottom 245, area 1 goes at 300 and area 2 at 245.
            streamLightMoveBottom = bottom + 55;
            // If rootViewGroup is null, the size is still consumed and isInit is cleared, but no
            // views are added.
            if (rootViewGroup != null) {
                rootViewGroup.addView(giftAnimArea1, getViewParam(streamLightMoveBottom, 0));
                rootViewGroup.addView(giftAnimArea2, getViewParam(bottom, 1));
                // Both number layers share one LayoutParams object that fills the parent and
                // aligns to the bottom.
                rootViewGroup.addView(numberAnimationLayout1, numberAnimationLayoutLP);
                rootViewGroup.addView(numberAnimationLayout2, numberAnimationLayoutLP);
            }
        }

    }
}
