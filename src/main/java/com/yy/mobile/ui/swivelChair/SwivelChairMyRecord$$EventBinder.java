/*
 * Connects a SwivelChairMyRecord to two buses. Basic user info events from the default RxBus go
 * through projectEventConsume to onRequestBasicUserInfo. My-record events from the plugin bus go
 * through pluginEventConsume to onTurnChairMyRecord. Both consumers forward events only while
 * invoke is true.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMyRecord_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;

public class SwivelChairMyRecord$$EventBinder extends EventProxy<SwivelChairMyRecord>
{
    public SwivelChairMyRecord$$EventBinder() {
    }

    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IUserClient_onRequestBasicUserInfo_EventArgs)
                ((SwivelChairMyRecord)target).onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs)event);
        }
    }

    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof ITurnChairClient_onTurnChairMyRecord_EventArgs)
                ((SwivelChairMyRecord)target).onTurnChairMyRecord((ITurnChairClient_onTurnChairMyRecord_EventArgs)event);
        }
    }

     @Override
    public void bindEvent(SwivelChairMyRecord target) {
        // Only a bind that flips invoke from false to true subscribes, and both subscriptions are
        // kept in mSniperDisposableList. The plugin subscription is skipped when that bus is not
        // an RxBus, while the user info subscription is made on every successful bind.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            if (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(ITurnChairClient_onTurnChairMyRecord_EventArgs.class, true, true)
                        .subscribe(mPluginConsumer));
        }
    }
}
