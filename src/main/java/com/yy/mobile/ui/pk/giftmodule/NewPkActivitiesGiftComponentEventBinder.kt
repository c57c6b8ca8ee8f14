/*
 * Routes bus events to a NewPkActivitiesGiftComponent. bindEvent subscribes one shared consumer to
 * four event types on the default RxBus and keeps each subscription in mSniperDisposableList.
 * projectEventConsume then hands each incoming event to the component method that matches its
 * type. The invoke flag gates both steps.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs

class `NewPkActivitiesGiftComponent$$EventBinder` : EventProxy<NewPkActivitiesGiftComponent>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs)
                target.leaveCurrentChannel(event)
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs)
                target.onJoinChannelSuccess(event)
            if (event is IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs)
                target.onChatEmotionComponentDismiss(event)
            if (event is IChatEmotionClient_onShowChatInputBroadcast_EventArgs)
                target.onShowChatInputBroadcast(event)

        }
    }

    override fun bindEvent(component: NewPkActivitiesGiftComponent?) {
        // Subscribes only when the flag flips from false to true, so repeated calls while bound
        // add no duplicate deliveries.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription starts, so events delivered as soon as
            // a subscription begins already have a receiver.
            target = component

            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs::class.java, true, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))

        }
    }
}
