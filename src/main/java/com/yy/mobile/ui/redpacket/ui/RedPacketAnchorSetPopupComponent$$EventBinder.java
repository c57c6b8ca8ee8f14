/*
 * Routes two red-packet events from the plugin bus to a RedPacketAnchorSetPopupComponent: a
 * request error and a send response. bindEvent stores the target and subscribes the shared plugin
 * consumer to each event class. pluginEventConsume then checks the class of each incoming event
 * and calls the handler of the same name. Events that arrive while invoke is false are dropped.
 */
package com.yy.mobile.ui.redpacket.ui;

import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class RedPacketAnchorSetPopupComponent$$EventBinder extends EventProxy<RedPacketAnchorSetPopupComponent> {

    public void pluginEventConsume(Object __target) {
        if (invoke.get()) {
            if (__target instanceof IRedPacketClient_onRedPacketReqError_EventArgs) {
                ((RedPacketAnchorSetPopupComponent)target).onRedPacketReqError((IRedPacketClient_onRedPacketReqError_EventArgs) __target);
            }
            if (__target instanceof IRedPacketClient_onSendRedPacketRsp_EventArgs) {
                ((RedPacketAnchorSetPopupComponent)target).onSendRedPacketRsp((IRedPacketClient_onSendRedPacketRsp_EventArgs) __target);
            }
        }
    }

    @Override
    public void bindEvent(RedPacketAnchorSetPopupComponent target) {
        // compareAndSet turns a second bindEvent call into a no-op, so subscriptions are never
        // duplicated. Each returned Disposable is kept in mSniperDisposableList.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // If no plugin bus is registered, or it is not an RxBus, the subscription is skipped
            // and the target never gets this event.
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onRedPacketReqError_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onSendRedPacketRsp_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }

}
