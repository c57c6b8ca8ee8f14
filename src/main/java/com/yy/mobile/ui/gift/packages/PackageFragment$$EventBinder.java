/*
 * Connects a PackageFragment to four event types on the "plugin_pluginunionlive" bus: page
 * selection and three free-gift events. bindEvent subscribes each type once per binding, sharing
 * the one consumer mPluginConsumer. It keeps each subscription in mSniperDisposableList.
 * pluginEventConsume passes each event it receives to the matching fragment handler, but only
 * while the invoke flag is set.
 */
package com.yy.mobile.ui.gift.packages;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftCountChange_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftStatusUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IPackageClient_onPageSelected_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PackageFragment$$EventBinder extends EventProxy<PackageFragment> {
    @Override
    public void bindEvent(PackageFragment target) {
        // compareAndSet lets only the first call subscribe; calls made while the flag is already
        // true do nothing, so the fragment is never subscribed twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The bus is looked up again for each event type; if it is absent or not an RxBus,
            // that type is skipped silently and the fragment never receives it.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null
                    && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(IPackageClient_onPageSelected_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null
                    && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(IGiftClient_onFreeGiftGet_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null
                    && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(IGiftClient_onFreeGiftStatusUpdate_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null
                    && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(IGiftClient_onFreeGiftCountChange_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object result) {
        // Events that arrive while the flag is false are dropped.
        if (invoke.get()) {
            // These checks are separate ifs rather than else-ifs, so an object matching several
            // types would reach each handler it matches.
            if (result instanceof IPackageClient_onPageSelected_EventArgs) {
                ((PackageFragment) target).onPageSelected((IPackageClient_onPageSelected_EventArgs) result);
            }
            if (result instanceof IGiftClient_onFreeGiftGet_EventArgs) {
                ((PackageFragment) target).onFreeGiftGet((IGiftClient_onFreeGiftGet_EventArgs) result);
            }
            if (result instanceof IGiftClient_onFreeGiftStatusUpdate_EventArgs) {
                ((PackageFragment) target).onFreeGiftStatusUpdate((IGiftClient_onFreeGiftStatusUpdate_EventArgs) result);
            }
            if (result instanceof IGiftClient_onFreeGiftCountChange_EventArgs) {
                ((PackageFragment) target).onFreeGiftCountChange((IGiftClient_onFreeGiftCountChange_EventArgs) result);
            }
        }
    }
}
