/*
 * Connects a RedPacketUserSetPopupComponent to three red-packet events on the bus registered under
 * "plugin_pluginunionlive". bindEvent subscribes each event type with the same plugin consumer,
 * and pluginEventConsume sends each delivered object to the handler for its type. If that bus is
 * absent or is not an RxBus, no subscription is made and the component receives none of these
 * events.
 */
package com.yy.mobile.ui.redpacket.ui;

import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class RedPacketUserSetPopupComponent$$EventBinder extends EventProxy<RedPacketUserSetPopupComponent> {

    @Override
    public void bindEvent(RedPacketUserSetPopupComponent target) {
        // Only the first call subscribes; later calls return at once, so each event type is
        // subscribed at most once for the bound target.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }

        this.target = target;

        // Each registration looks up and type-checks the plugin bus on its own, so all three
        // succeed or all three are skipped together.
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof  RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register( IRedPacketClient_onRedPacketReqError_EventArgs.class, true).subscribe(mPluginConsumer));
        }

        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof  RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register( IRedPacketClient_onSendRedPacketRsp_EventArgs.class, true).subscribe(mPluginConsumer));
        }

        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof  RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register( IRedPacketClient_onPreRedPacketReqError_EventArgs.class, true).subscribe(mPluginConsumer));
        }

    }

    public void pluginEventConsume(Object echo) {
        // Anything delivered while the flag is false is ignored.
        if (!invoke.get()) {
            return;
        }

        // The checks are independent, so an object is passed to every handler whose type it
        // matches.
        if (echo instanceof IRedPacketClient_onRedPacketReqError_EventArgs) {
            ((RedPacketUserSetPopupComponent) target).onRedPacketReqError(((IRedPacketClient_onRedPacketReqError_EventArgs) echo));
        }

        if (echo instanceof IRedPacketClient_onSendRedPacketRsp_EventArgs) {
            ((RedPacketUserSetPopupComponent) target).onSendRedPacketRsp(((IRedPacketClient_onSendRedPacketRsp_EventArgs) echo));
        }

        if (echo instanceof IRedPacketClient_onPreRedPacketReqError_EventArgs) {
            ((RedPacketUserSetPopupComponent) target).onPreRedPacketReqError(((IRedPacketClient_onPreRedPacketReqError_EventArgs) echo));
        }

    }
}
