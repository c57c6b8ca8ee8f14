/*
 * Routes events from the default RxBus to a GiftComponentController's handlers. bindEvent runs
 * only on its first call: it stores the target and subscribes ten event types to mProjectConsumer.
 * These cover gift panel show, create and hide, chat input switching, joining and leaving a
 * channel, video view position changes, small combo clicks, common earning notices and broadcast
 * visibility changes. projectEventConsume checks the invoke flag and calls the matching handler by
 * runtime type. Every subscription is held in mSniperDisposableList, and no plugin bus is
 * subscribed here.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onClickSmallCombo_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yymobile.core.topbc.PublicChatTopBC_OnBcVisibilityChanged_EventArgs;

public class GiftComponentController$$EventBinder extends EventProxy<GiftComponentController> {
    @Override
    public void projectEventConsume(Object event) {
      // invoke turns true only in bindEvent, so events that come before binding are discarded.
      if (invoke.get()) {
            // Each check is its own if, so an event matching several types would reach each
            // matching handler in this order.
            if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                ((GiftComponentController)target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
            }

            if (event instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
                ((GiftComponentController)target).onGiftUIShow((IGiftUIListener_onGiftUIShow_EventArgs) event);
            }

            if (event instanceof IGiftUIListener_onGiftUICreated_EventArgs) {
                ((GiftComponentController)target).onGiftUICreated((IGiftUIListener_onGiftUICreated_EventArgs) event);
            }

            if (event instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
                ((GiftComponentController)target).onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((GiftComponentController)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }

            // The leave event goes to a handler named leaveCurrentChannel, not an on-prefixed one.
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((GiftComponentController)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }

            // MediaVideoViewSiteChangeEvent is routed to onMediaVideoModeChange, so searching for
            // the event's name alone will not find the handler.
            if (event instanceof MediaVideoViewSiteChangeEvent) {
                ((GiftComponentController)target).onMediaVideoModeChange((MediaVideoViewSiteChangeEvent) event);
            }

            if (event instanceof IGiftUIListener_onClickSmallCombo_EventArgs) {
                ((GiftComponentController)target).onClickSmallCombo((IGiftUIListener_onClickSmallCombo_EventArgs) event);
            }

            // EarnigCommonRxEvent goes to commonNoticeEvents, the handler for earning notices.
            if (event instanceof EarnigCommonRxEvent) {
                ((GiftComponentController)target).commonNoticeEvents((EarnigCommonRxEvent) event);
            }

            if (event instanceof PublicChatTopBC_OnBcVisibilityChanged_EventArgs) {
                ((GiftComponentController)target).onBcVisibilityChanged((PublicChatTopBC_OnBcVisibilityChanged_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(GiftComponentController target) {
      // compareAndSet binds once; calling again, even with another target, changes nothing.
      if (invoke.compareAndSet(false, true)) {
        this.target = target;
        // This one and the last two registrations use the two-argument register overload; the rest
        // pass a third true.
        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onClickSmallCombo_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(EarnigCommonRxEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(PublicChatTopBC_OnBcVisibilityChanged_EventArgs.class, true).subscribe(mProjectConsumer));
      }
    }
}
