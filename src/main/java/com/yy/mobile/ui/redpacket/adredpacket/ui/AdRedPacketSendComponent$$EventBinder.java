/*
 * Connects AdRedPacketSendComponent to the plugin event bus. bindEvent stores the target and
 * subscribes the shared consumer to the send-response and request-error event types.
 * pluginEventConsume then hands each event of either type to the matching handler. The
 * subscriptions are kept in mSniperDisposableList for unbinding.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendAdRedPacketRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class AdRedPacketSendComponent$$EventBinder extends EventProxy<AdRedPacketSendComponent> {

    public AdRedPacketSendComponent$$EventBinder() {
    }

    @Override
    public void pluginEventConsume(Object originalEvent) {
        // The invoke flag is set by bindEvent; events that arrive while it is false are dropped.
        if (invoke.get()) {
            if (originalEvent instanceof IRedPacketClient_onSendAdRedPacketRsp_EventArgs){
                ((AdRedPacketSendComponent) target).onSendAdRedPacketRsp((IRedPacketClient_onSendAdRedPacketRsp_EventArgs) originalEvent);
            }
            if (originalEvent instanceof IRedPacketClient_onRedPacketReqError_EventArgs){
                ((AdRedPacketSendComponent) target).onRedPacketReqError((IRedPacketClient_onRedPacketReqError_EventArgs) originalEvent);
            }
        }
    }

    @Override
    public void bindEvent(AdRedPacketSendComponent target) {
        // subscribe only on the first bind
        if (invoke.compareAndSet(false, true)) {
            // The target is stored only on the first bind, so a later bindEvent call with another
            // component keeps the first one.
            this.target = target;

            // When the bus is missing or not an RxBus, no subscription is made and the component
            // receives no events of this type.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onSendAdRedPacketRsp_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onRedPacketReqError_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }
    }
}
