/*
 * Routes swivel-chair heartbeat events from the plugin bus to a SwivelChairLogic target: bindEvent
 * subscribes, and pluginEventConsume forwards each heartbeat event only while invoke is true.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.events.ITurnChairClient_onSwivelChairHeartBeat_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class SwivelChairLogic$$EventBinder extends EventProxy<SwivelChairLogic>
{
    public SwivelChairLogic$$EventBinder() {
    }

    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof ITurnChairClient_onSwivelChairHeartBeat_EventArgs)
                ((SwivelChairLogic)target).onSwivelChairHeartBeat((ITurnChairClient_onSwivelChairHeartBeat_EventArgs)event);
        }
    }

     @Override
    public void bindEvent(SwivelChairLogic target) {
        // compareAndSet lets only a bind that flips invoke from false to true store the target and
        // subscribe, so repeated binds do nothing. The subscription is made only when the named
        // plugin bus is an RxBus.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            if (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(ITurnChairClient_onSwivelChairHeartBeat_EventArgs.class, true, true)
                        .subscribe(mPluginConsumer));
        }
    }
}
