/*
 * Routes events from the plugin bus named "plugin_pluginunionlive" to a GiftServiceApiImpl.
 * bindEvent stores the target and subscribes the shared plugin consumer to the two gift-config
 * event types. pluginEventConsume then passes each arriving event to the matching handler on the
 * target. The invoke flag, set during binding, both enables dispatch and blocks a second binding.
 */
package com.yy.mobile.yyapi;

import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class GiftServiceApiImpl$$EventBinder extends EventProxy<GiftServiceApiImpl> {
    public void pluginEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped.
        if (invoke.get()) {
            if (event instanceof IGiftClient_onGiftConfigGet_EventArgs) {
                ((GiftServiceApiImpl) target).onGiftConfigGet((IGiftClient_onGiftConfigGet_EventArgs) event);
            }
            if (event instanceof IGiftClient_onGiftConfigUpdate_EventArgs) {
                ((GiftServiceApiImpl) target).onGiftConfigUpdate((IGiftClient_onGiftConfigUpdate_EventArgs) event);
            }
        }
    }

    public void bindEvent(GiftServiceApiImpl target) {
        // compareAndSet lets only the first call bind; a later call while bound keeps the first
        // target and its subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // If the bus is missing or is not an RxBus, no subscription is made, but the flag
            // stays true, so dispatch is enabled with no events coming in.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The disposable of each subscription is kept in mSniperDisposableList alongside
                // the others.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(IGiftClient_onGiftConfigGet_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(IGiftClient_onGiftConfigUpdate_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
}
