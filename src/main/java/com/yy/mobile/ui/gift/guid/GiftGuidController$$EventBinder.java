/*
 * Routes bus events to a GiftGuidController once bindEvent has attached it. Three event types come
 * from the default RxBus and go through projectEventConsume; two come from the bus registered
 * under the plugin name and go through pluginEventConsume. Both consume methods check the invoke
 * flag first, so events that arrive before binding are dropped. Every subscription is added to
 * mSniperDisposableList.
 */
package com.yy.mobile.ui.gift.guid;

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftGuid_EventArgs;

public class GiftGuidController$$EventBinder extends EventProxy<GiftGuidController> {

    public GiftGuidController$$EventBinder() {}

    @Override
    public void projectEventConsume(Object evt) {
        // Nothing is dispatched until bindEvent has set the flag and the target.
        if (invoke.get()) {
            // Each check is a separate if, so an event that matches more than one type would reach
            // more than one handler.
            if (evt instanceof IGiftUIListener_onHideGiftGuid_EventArgs) {target.onHideGiftGuid((IGiftUIListener_onHideGiftGuid_EventArgs)evt);} 
            if (evt instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)evt);} 
            if (evt instanceof IAuthClient_onKickOff_EventArgs) {target.onKickOff((IAuthClient_onKickOff_EventArgs)evt);} 
        }
    }

    @Override
    public void pluginEventConsume(Object evt) {
        // Handles only the two event types subscribed on the plugin bus.
        if (invoke.get()) {
            if (evt instanceof IStreamLightClient_playStreamLightInfo_EventArgs) {target.playStreamLightInfo((IStreamLightClient_playStreamLightInfo_EventArgs)evt);} 
            if (evt instanceof IGiftClient_onSendPaidGiftExtend_EventArgs) {target.onSendPaidGiftExtend((IGiftClient_onSendPaidGiftExtend_EventArgs)evt);} 
        }
    }

    @Override
    public void bindEvent(GiftGuidController target) {
        // compareAndSet lets only the first call bind; later calls, even with a different target,
        // change nothing.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            // Events from the default bus go to mProjectConsumer, which leads to
            // projectEventConsume.
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IGiftUIListener_onHideGiftGuid_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name; if it is missing or is not an RxBus, that event
            // type gets no subscription and never reaches the target.
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IStreamLightClient_playStreamLightInfo_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendPaidGiftExtend_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }    
    }
}
