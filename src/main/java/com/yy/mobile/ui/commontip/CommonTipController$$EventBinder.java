/*
 * Routes bus events to a CommonTipController. bindEvent stores the target and, if the bus named
 * plugin_pluginunionlive is an RxBus, subscribes the shared plugin consumer to both tip event
 * types, keeping each subscription in the disposable list. pluginEventConsume then casts each
 * delivered event and calls the matching controller handler.
 */
package com.yy.mobile.ui.commontip;

import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onJsCallCloseWeb_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class CommonTipController$$EventBinder extends EventProxy<CommonTipController>{

    public void pluginEventConsume(Object event){
        // Events are forwarded only while invoke is true, which bindEvent sets.
        if(this.invoke.get()){
            if(event instanceof ICommonTipClient_onCommonTipBroadcast_EventArgs){
                ((CommonTipController)this.target).onCommonTipBroadcast((ICommonTipClient_onCommonTipBroadcast_EventArgs)event);
            }
            if(event instanceof ICommonTipClient_onJsCallCloseWeb_EventArgs){
                ((CommonTipController)this.target).onJsCallCloseWeb((ICommonTipClient_onJsCallCloseWeb_EventArgs)event);
            }
        }
    }

    @Override
    public void bindEvent(CommonTipController target){
        // compareAndSet makes any bindEvent after the first a no-op, so subscriptions are never
        // added twice.
        if(this.invoke.compareAndSet(false,true)){
            this.target=target;
            // If the named bus is missing or is not an RxBus, nothing is subscribed and the
            // controller receives no events.
            if(EventApi.getPluginBus("plugin_pluginunionlive")!=null&& EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ICommonTipClient_onCommonTipBroadcast_EventArgs.class,true,true).subscribe(this.mPluginConsumer));
            }
            if(EventApi.getPluginBus("plugin_pluginunionlive")!=null&& EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ICommonTipClient_onJsCallCloseWeb_EventArgs.class,true,true).subscribe(this.mPluginConsumer));
            }
        }
    }
}
