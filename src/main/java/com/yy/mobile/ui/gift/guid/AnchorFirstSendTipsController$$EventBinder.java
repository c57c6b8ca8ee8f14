/*
 * Routes bus events to an AnchorFirstSendTipsController. bindEvent subscribes the project's
 * default RxBus to channel-leave events and the named plugin bus to free-gift broadcasts. Each
 * subscription feeds the matching consume method, which casts the target and calls its handler.
 * The shared invoke flag gates both registration and delivery, so events reach the controller only
 * after bindEvent has run.
 */
package com.yy.mobile.ui.gift.guid;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

public class AnchorFirstSendTipsController$$EventBinder extends EventProxy<AnchorFirstSendTipsController> {
    public void projectEventConsume(Object arg) {
        if(invoke.get()) {
            if(arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((AnchorFirstSendTipsController)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)arg);
            }
        }
    }

    public void pluginEventConsume(Object arg) {
        if(invoke.get()) {
            if(arg instanceof IGiftClient_onFreeGiftSendBroadcast_EventArgs) {
                ((AnchorFirstSendTipsController)target).onFreeGiftSendBroadcast((IGiftClient_onFreeGiftSendBroadcast_EventArgs)arg);
            }
        }
    }

    @Override
    public void bindEvent(AnchorFirstSendTipsController t) {
        // compareAndSet makes a second bindEvent call a no-op while already bound, so
        // subscriptions are not added twice.
        if (invoke.compareAndSet(false, true)) {
        target = t;
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));

        // If the plugin bus is absent or is not an RxBus, free-gift broadcasts are never
        // delivered.
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus) {
                mSniperDisposableList.add(((com.yy.mobile.RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onFreeGiftSendBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
        }
        }
}
