/*
 * Places the two stream-light lanes of StreamLightController in the room layout and moves them
 * when the video site, orientation, gift panel, revenue notice or broadcast bar changes. Each such
 * event sets a field and calls updateLayout, which recomputes bottom and streamLightMoveBottom and
 * places the lanes again. initArea must come first, since it sets context and adds the views;
 * deInit tears down and ends in the base class. The model's put-gift switch follows the lifecycle
 * and channel events: on after init, resume and join, off on pause, leave and deInit. The combo
 * buttons and the week-star controller are created only here and disposed of in deInit.
 */
package com.yy.mobile.ui.streamlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onClickSmallCombo_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.model.GiftSreamLightModel;
import com.yy.mobile.ui.weekstar.WeekStarController;
import com.yy.mobile.ui.widget.comble.LinkGiftCombleController;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.topbc.PublicChatTopBC_OnBcVisibilityChanged_EventArgs;

import java.util.HashMap;

/**
 * The live room's stream lights (the gift core's queues): the lanes sit above the public chat, or
 * below a small video, and move up while the gift panel shows; they hide under the chat input. With
 * combo (the default) the area also holds the paid-gift combo button and, after a small gift from
 * the panel, the small-gift combo button whose taps send the last gift again.
 */
public class GiftComponentController extends StreamLightController implements EventCompat {
    private static final String TAG = "GiftComponentController";
    /** dp of the small combo button from the area's right and bottom. */
    private static final int SMALL_COMBO_RIGHT = 10;
    private static final int SMALL_COMBO_BOTTOM = 10;

    /**
     * Must be set before initArea to affect the paid-gift combo, which is only created there;
     * onClickSmallCombo reads it on every call.
     */
    private boolean needCombo = true;
    /**
     * Mirrors the gift panel; it drives computeBottom's upward offset and whether a new small
     * combo starts hidden.
     */
    private boolean giftUIShow;
    private LinkGiftCombleController linkGiftCombleController;
    private WeekStarController weekStarController;
    private EventBinder mGiftComponentControllerSniperEventBinder;

    /**
     * The fragment manager is what the base class uses to show a sender's card when a banner is
     * tapped.
     */
    GiftComponentController(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setNeedCombo(boolean needCombo) {
        this.needCombo = needCombo;
    }

    @Override
    public void onEventBind() {
        if (mGiftComponentControllerSniperEventBinder == null) {
            mGiftComponentControllerSniperEventBinder = new GiftComponentController$$EventBinder();
        }
        mGiftComponentControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mGiftComponentControllerSniperEventBinder != null) {
            mGiftComponentControllerSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void initArea(Context context, RelativeLayout viewGroup) {
        super.initArea(context, viewGroup);
        // Runs after super.initArea, which sets the context, isLandscape and screenHeight that
        // computeBottom reads.
        computeBottom();
        RelativeLayout.LayoutParams numbers = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The upper lane (index 0) goes at streamLightMoveBottom, the lower lane (index 1) at
        // bottom.
        viewGroup.addView(giftAnimArea1, getViewParam(streamLightMoveBottom, 0));
        viewGroup.addView(giftAnimArea2, getViewParam(bottom, 1));
        viewGroup.addView(numberAnimationLayout1, numbers);
        // A copy of the params, because each child needs its own LayoutParams object.
        viewGroup.addView(numberAnimationLayout2, new RelativeLayout.LayoutParams(numbers));
        // The combo controller needs an Activity; with any other Context it stays null, and deInit
        // and rotation skip it.
        if (needCombo && context instanceof Activity) {
            linkGiftCombleController = new LinkGiftCombleController();
            linkGiftCombleController.init((Activity) context, viewGroup);
        }
        initWeekStart();
        ((GiftSreamLightModel) getStreamLightModel()).setIsNeedPutGiftNoClear(true);
        // Plays whatever gifts are already queued on the idle lanes.
        traversalStreamLight();
    }

    /**
     * The week star's part of the gift area (the week-star controller), until deInit.
     */
    public void initWeekStart() {
        MLog.info(TAG, "initWeekStart");
        // The null check keeps repeated calls to one bound controller.
        if (weekStarController == null) {
            weekStarController = new WeekStarController();
            weekStarController.onEventBind();
        }
    }

    @Override
    public void deInit() {
        ((GiftSreamLightModel) getStreamLightModel()).setIsNeedPutGift(false);
        // Put-gift is turned off first so nothing new queues during teardown; super.deInit runs
        // last because it destroys the model that the lines above still use.
        if (weekStarController != null) {
            weekStarController.onEventUnBind();
            weekStarController = null;
        }
        if (linkGiftCombleController != null) {
            linkGiftCombleController.onDispose();
            linkGiftCombleController = null;
        }
        // The small combo lives in a shared singleton, so it must be removed explicitly.
        GiftComboController.getInstance().removeSmallCombo();
        super.deInit();
    }

    @Override
    public void onPause() {
        // Pausing stops the lanes pulling gifts; the model's put-gift switch goes off after that.
        super.onPause();
        ((GiftSreamLightModel) getStreamLightModel()).setIsNeedPutGiftNoClear(false);
    }

    @Override
    public void onResume() {
        ((GiftSreamLightModel) getStreamLightModel()).setIsNeedPutGiftNoClear(true);
        // Put-gift goes back on before super.onResume, so its traversal can play what waits.
        super.onResume();
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        // Set here as well, before computeBottom reads it; super sets it again and moves the lanes
        // to the new places.
        this.isLandscape = isLandscape;
        computeBottom();
        super.onOrientationChanges(isLandscape);
        if (linkGiftCombleController != null) {
            linkGiftCombleController.onOrientationChanges(isLandscape);
        }
    }

    /**
     * The lower lane's place (dp): above the public chat, or below a small video (style 1) when the
     * user is not broadcasting; higher while the gift panel shows; fixed in landscape.
     */
    private void computeBottom() {
        // Makes sure mediaVideoViewSite is non-null before it is read below.
        queryCurrentMediaVideoMode();
        if (isLandscape) {
            bottom = landscapeBottomNoActivity;
        } else {
            // The chat list height in dp plus 17 + 45 dp, e.g. a 600 px list at 3x gives 200 + 62
            // = 262 dp.
            bottom = (int) ResolutionUtils.convertPixelsToDp(
                    context.getResources().getDimensionPixelSize(R.dimen.new_chatlist_height), context) + 17 + 45;
            IMobileLiveCore mobileLive = ICoreManagerBase.getCore(IMobileLiveCore.class);
            // Skipped for a user who is broadcasting; a missing core counts as not broadcasting.
            if (mediaVideoViewSite.getStyle() == 1 && mediaVideoViewSite.getVideoHeight() > 0
                    && (mobileLive == null || !mobileLive.isLoginUserMobileLive())) {
                // The lane goes into the space below the video, less 75 dp. E.g. a 1920 px screen
                // with the video at y 200 and 810 px tall leaves 910 px, about 303 dp at 3x, so
                // bottom becomes 228. A result of zero or less keeps the chat-based value.
                int below = screenHeight - mediaVideoViewSite.getViewY() - mediaVideoViewSite.getVideoHeight();
                int belowDp = (int) ResolutionUtils.convertPixelsToDp(below, context) - 75;
                if (belowDp > 0) {
                    bottom = belowDp;
                }
            }
            // The panel offset applies unless a proxy says the panel needs none, e.g. 262 becomes
            // 312.
            if (giftUIShow && (streamLightProxy == null || streamLightProxy.isGiftUIShowNeedOffset())) {
                bottom += addOffsetMove;
            }
        }
        // The upper lane is always one LANE_SPACE above the lower one, e.g. 312 + 55 = 367, in
        // landscape too.
        streamLightMoveBottom = bottom + LANE_SPACE;
    }

    private void updateLayout() {
        // Skips events that arrive before initArea has set the context that computeBottom reads.
        if (context != null) {
            computeBottom();
            relayout();
        }
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        // An open input hides both lanes and a closed one shows them; the lanes exist only after
        // initArea.
        boolean shown = !busEventArgs.getChatInputSwitch();
        if (giftAnimArea1 != null) {
            giftAnimArea1.setShown(shown);
            giftAnimArea2.setShown(shown);
        }
    }

    @BusEvent(sync = true)
    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs busEventArgs) {
        giftUIShown(true);
    }

    @BusEvent(sync = true)
    public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs busEventArgs) {
        giftUIShown(true);
    }

    @BusEvent(sync = true)
    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs busEventArgs) {
        giftUIShown(false);
    }

    /** The panel has its own combo: the small one hides while it shows. */
    private void giftUIShown(boolean show) {
        // The flag is set before updateLayout so computeBottom sees the new state.
        giftUIShow = show;
        updateLayout();
        if (show) {
            GiftComboController.getInstance().hide();
        } else {
            GiftComboController.getInstance().show();
        }
    }

    /** A new channel: what waited for the last one goes. */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        // Lanes still playing for the previous channel stop, then the model takes gifts again.
        stopLanes();
        ((GiftSreamLightModel) getStreamLightModel()).setIsNeedPutGift(true);
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        stopLanes();
        ((GiftSreamLightModel) getStreamLightModel()).setIsNeedPutGift(false);
        // Leaving also drops the small combo, as deInit does.
        GiftComboController.getInstance().removeSmallCombo();
    }

    private void stopLanes() {
        if (giftAnimArea1 != null) {
            giftAnimArea1.stop();
            giftAnimArea2.stop();
        }
    }

    @BusEvent(sync = true)
    public void onMediaVideoModeChange(MediaVideoViewSiteChangeEvent event) {
        // Events without a first-mic site are ignored, so the last known site stays.
        if (event.firstMicVideoViewSite != null) {
            mediaVideoViewSite = event.firstMicVideoViewSite;
            updateLayout();
        }
    }

    /**
     * After a small gift sent from the panel the small combo button shows (or, while it counts,
     * starts again); a tap sends the last gift again through the gift core.
     */
    @BusEvent(sync = true)
    public void onClickSmallCombo(IGiftUIListener_onClickSmallCombo_EventArgs busEventArgs) {
        // Without combo, or before initArea, there is nowhere to show the button.
        if (!needCombo || rootViewGroup == null) {
            return;
        }
        GiftComboController combo = GiftComboController.getInstance();
        // If the window has not timed out, the existing button takes the click and nothing new is
        // built.
        if (!combo.checkSmallComboTimeOut()) {
            combo.clickSmallCombo();
            return;
        }
        combo.showSmallCombo(SMALL_COMBO_RIGHT, SMALL_COMBO_BOTTOM, rootViewGroup);
        // A new listener is set each time a button is shown, and each tap sends through the gift
        // core.
        combo.setSmallComboClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ICoreManagerBase.getCore(IGiftCore.class).sendBaseLastGift(new HashMap<String, String>());
            }
        });
        // The button is shown and then hidden at once if the panel is up; giftUIShown(false) shows
        // it again.
        if (giftUIShow) {
            combo.hide();
        }
    }

    /** A revenue notice for the stream lights (mode 1) sets their area modes and margins. */
    @BusEvent
    public void commonNoticeEvents(EarnigCommonRxEvent event) {
        // Only the entry under key 1 is read. A proxy is created on the first notice and updated
        // in place after that.
        Object notice = event.getEventHashMap().get(1);
        if (notice instanceof EarningRxEvent) {
            if (streamLightProxy == null) {
                streamLightProxy = new StreamLightProxy();
            }
            streamLightProxy.setPoint(((EarningRxEvent) notice).getPoint());
            streamLightProxy.setOffsetMarginPortrait(((EarningRxEvent) notice).getRect());
            updateLayout();
        }
    }

    /** Lanes on a top panel keep clear of the broadcast bar while it shows. */
    @BusEvent
    public void onBcVisibilityChanged(PublicChatTopBC_OnBcVisibilityChanged_EventArgs busEventArgs) {
        if (streamLightProxy != null && streamLightProxy.isTopPannel()) {
            // The margin's top is the broadcast bar's height while the bar is visible and 0
            // otherwise; getViewParam adds it to each lane's top.
            int top = busEventArgs.isVisible() ? NSStreamLightComponent.broadcastViewHeight : 0;
            streamLightProxy.setOffsetMarginPortrait(new Rect(0, top, 0, 0));
            updateLayout();
        }
    }
}
