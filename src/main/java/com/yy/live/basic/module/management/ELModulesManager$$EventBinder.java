/*
 * Routes five module events from the plugin bus named "plugin_pluginunionlive" to the matching
 * handlers on an ELModulesManager. bindEvent runs its registration only once, guarded by the
 * inherited invoke flag. On that first call it stores the target and subscribes the inherited
 * mPluginConsumer to each event type. pluginEventConsume then checks an incoming event against
 * each type in turn and calls the matching handler on the stored target.
 */
package com.yy.live.basic.module.management;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.mobile.RxBus;

public class ELModulesManager$$EventBinder extends EventProxy<ELModulesManager> {

    /**
     * Each instanceof check is independent rather than an else-if chain, so the event is tested
     * against all five types.
     */
    public void pluginEventConsume(Object event) {
        // Events are dropped unless binding has already set the invoke flag, so nothing reaches
        // the target before bindEvent has stored it.
        if (invoke.get()) {
            if (event instanceof AddModuleEvent) {
                ((ELModulesManager) target).onAddModuleEvent((AddModuleEvent) event);
            }
            if (event instanceof RemoveModuleEvent) {
                ((ELModulesManager) target).onRemoveModuleEvent((RemoveModuleEvent) event);
            }
            if (event instanceof ModuleGoneEvent) {
                ((ELModulesManager) target).onModuleGoneEvent((ModuleGoneEvent) event);
            }
            if (event instanceof ModuleInvisibleEvent) {
                ((ELModulesManager) target).onModuleInvisibleEvent((ModuleInvisibleEvent) event);
            }
            if (event instanceof ModuleVisibleEvent) {
                ((ELModulesManager) target).onModuleVisibleEvent((ModuleVisibleEvent) event);
            }
        }
    }

    @Override
    public void bindEvent(ELModulesManager target) {
        // compareAndSet lets only the first call register; later calls, including with a different
        // target, leave the existing subscriptions and target unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // If the bus lookup returns null or something other than an RxBus, this event type is
            // skipped without error and the other types may still be registered.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Each subscription's Disposable is kept in the inherited list alongside the
                // others, for the base class to release.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(AddModuleEvent.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(RemoveModuleEvent.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ModuleGoneEvent.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ModuleInvisibleEvent.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ModuleVisibleEvent.class, true, true).subscribe(this.mPluginConsumer));
            }
        }
    }

}
