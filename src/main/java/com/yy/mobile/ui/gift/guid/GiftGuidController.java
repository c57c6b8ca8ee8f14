/*
 * Registers with the core manager as soon as it is built, and unregisters in destroy().
 * Stream-light events from the plug-in bus decide whether a tip is created; a successful paid
 * send, a hide request, leaving the channel or being kicked off removes it. Two per-channel flags
 * hold the state: mGuided stops a second tip and mSentPaidGift stops any tip. reset() clears both
 * flags when the viewer leaves the channel or is kicked off.
 */
package com.yy.mobile.ui.gift.guid;

import android.app.Activity;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftGuid_EventArgs;
import com.yy.mobile.ui.gift.GiftHelper;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftContainer;

/**
 * Guides the viewer to send a gift: the first time in a channel that a stream light shows someone
 * else's gift, while the viewer has sent no paid gift there, a bubble points at the gift icon (it
 * goes on its own timer). Sending a paid gift ends the guidance for the channel.
 */
public class GiftGuidController implements EventCompat {
    private final Activity mActivity;
    private final ViewGroup mContainer;
    private GiftGuidTipController mTip;
    /**
     * Set when the first tip is made. Hiding the tip does not clear it, so a tip hidden early is
     * not followed by another one in the same channel.
     */
    private boolean mGuided;
    private boolean mSentPaidGift;
    private EventBinder mGiftGuidControllerSniperEventBinder;

    public GiftGuidController(Activity activity, ViewGroup container) {
        mActivity = activity;
        mContainer = container;
        // Paired with removeClient in destroy().
        ICoreManagerBase.addClient(this);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void playStreamLightInfo(IStreamLightClient_playStreamLightInfo_EventArgs busEventArgs) {
        GiftContainer.GiftItem gift = busEventArgs.getInfo();
        // Null info and the viewer's own gifts are ignored, and so is everything after a tip was
        // already shown or a paid gift sent.
        if (gift == null || gift.isSelf || mGuided || mSentPaidGift) {
            return;
        }
        mGuided = true;
        mTip = new GiftGuidTipController();
        mTip.attach(mActivity);
        // The tip is created in the given container; the reference is kept so hideTip can destroy
        // it early.
        mTip.create(null, mContainer);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSendPaidGiftExtend(IGiftClient_onSendPaidGiftExtend_EventArgs busEventArgs) {
        // Only the successful result counts; after a failed send, guidance can still happen.
        if (GiftHelper.PAID_GIFT_PROPS_SUCCESSFUL.equals(busEventArgs.getResult())) {
            mSentPaidGift = true;
            hideTip();
        }
    }

    @BusEvent
    public void onHideGiftGuid(IGiftUIListener_onHideGiftGuid_EventArgs busEventArgs) {
        hideTip();
    }

    @BusEvent
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        reset();
    }

    @BusEvent
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        reset();
    }

    /**
     * Clearing both flags lets guidance run again in the next channel.
     */
    private void reset() {
        mGuided = false;
        mSentPaidGift = false;
        hideTip();
    }

    private void hideTip() {
        if (mTip != null) {
            // The reference is destroyed and dropped, so repeated calls do nothing and a later tip
            // starts fresh.
            mTip.destroy();
            mTip = null;
        }
    }

    public void destroy() {
        ICoreManagerBase.removeClient(this);
        hideTip();
    }

    @Override
    public void onEventBind() {
        if (mGiftGuidControllerSniperEventBinder == null) {
            mGiftGuidControllerSniperEventBinder = new GiftGuidController$$EventBinder();
        }
        mGiftGuidControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mGiftGuidControllerSniperEventBinder != null) {
            mGiftGuidControllerSniperEventBinder.unBindEvent();
        }
    }
}
