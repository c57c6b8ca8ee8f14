/*
 * Routes red-packet bus events to an AdRedPacketTemplate. bindEvent subscribes three event types
 * on the bus named "plugin_pluginunionlive", when that lookup yields an RxBus, and keeps each
 * subscription in mSniperDisposableList. pluginEventConsume hands an incoming event to the target
 * handler that matches its type, and does so only while invoke is set.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabAdRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onUpdateAdSkin_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class AdRedPacketTemplate$$EventBinder extends EventProxy<AdRedPacketTemplate> {
    @Override
    public void bindEvent(AdRedPacketTemplate target) {

        // Only the call that flips invoke from false to true stores the target and subscribes, so
        // a repeated bindEvent while bound adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // The bus is looked up again for each event type; a null or non-RxBus result leaves
            // that type unsubscribed without any error.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onUpdateAdSkin_EventArgs.class, true).subscribe(mPluginConsumer));

            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onGrabAdRedPacketRsp_EventArgs.class, true).subscribe(mPluginConsumer));

            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onGrabRedPacketReqError_EventArgs.class, true).subscribe(mPluginConsumer));

            }
        }
    }


    public void pluginEventConsume(Object event) {
        // Events are dropped while invoke is false; the three type checks are independent, not
        // else-if.
        if (invoke.get()) {
            if (event instanceof IRedPacketClient_onUpdateAdSkin_EventArgs) {
                target.onUpdateAdSkin((IRedPacketClient_onUpdateAdSkin_EventArgs) event);
            }

            if (event instanceof IRedPacketClient_onGrabAdRedPacketRsp_EventArgs) {
                target.onGrabAdRedPacketRsp((IRedPacketClient_onGrabAdRedPacketRsp_EventArgs) event);
            }

            if (event instanceof IRedPacketClient_onGrabRedPacketReqError_EventArgs) {
                target.onGrabRedPacketReqError((IRedPacketClient_onGrabRedPacketReqError_EventArgs) event);
            }
        }
    }
}
