/*
 * Routes bus events to a NewPkActivitiesGiftPresent. bindEvent subscribes to
 * NewPkCurrentPersonChooseChangeEvent on the default RxBus and to paid and free gift events on the
 * "plugin_pluginunionlive" bus. The two consume methods forward matching events to the target's
 * handlers, but only while the invoke flag is set.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.giftmodule.event.NewPkCurrentPersonChooseChangeEvent
import com.yy.mobile.RxBus

class `NewPkActivitiesGiftPresent$$EventBinder` : EventProxy<NewPkActivitiesGiftPresent>() {
    override fun bindEvent(target: NewPkActivitiesGiftPresent) {
        // compareAndSet lets only the first call subscribe, so repeated binds never add duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(NewPkCurrentPersonChooseChangeEvent::class.java, true).subscribe(mProjectConsumer))
            // The type check guards the cast; if the plugin bus is not an RxBus, gift events are
            // never subscribed.
            if (EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register(IGiftClient_onSendPaidGiftExtend_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register(IGiftClient_onSendFreeGift_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive before bindEvent sets the flag are dropped.
        if (invoke.get()) {
            if (event is NewPkCurrentPersonChooseChangeEvent) {
                target.onNewPkCurrentPersonChooseChangeEvent(event)
            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        if (invoke.get()) {
            // An event matching neither type is ignored.
            if (event is IGiftClient_onSendPaidGiftExtend_EventArgs) {
                target.onSendPaidGiftExtendEventArgs(event)
            }
            if (event is IGiftClient_onSendFreeGift_EventArgs) {
                target.onSendFreeGiftEventArgs(event)
            }
        }
    }
}
