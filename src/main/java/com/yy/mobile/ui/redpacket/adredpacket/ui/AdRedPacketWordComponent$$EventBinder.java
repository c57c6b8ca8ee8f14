/*
 * Routes componentOnClick events from the "plugin_pluginunionlive" plugin bus to an
 * AdRedPacketWordComponent. bindEvent stores the target and subscribes mPluginConsumer to that bus
 * when it is an RxBus, and pluginEventConsume dispatches only while the invoke flag is set.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import com.duowan.mobile.entlive.events.IRedPacketClient_componentOnClick_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class AdRedPacketWordComponent$$EventBinder extends EventProxy<AdRedPacketWordComponent>{
        @Override
        public void pluginEventConsume(Object event){
        if(invoke.get()){
            if(event instanceof IRedPacketClient_componentOnClick_EventArgs){
                target.componentOnClick((IRedPacketClient_componentOnClick_EventArgs)event);return;}

        }
        }

        @Override
        public void bindEvent(AdRedPacketWordComponent target){
        // compareAndSet lets only the first call bind while invoke is false, so repeated calls
        // never add a second subscription.
        if(invoke.compareAndSet(false,true)){
            this.target=target;
            // With no RxBus under that name, nothing is subscribed and the component never
            // receives click events.
            if(EventApi.getPluginBus("plugin_pluginunionlive")!=null&& EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
            this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_componentOnClick_EventArgs.class,true,true).subscribe(mPluginConsumer));}

        }
        }
        }
