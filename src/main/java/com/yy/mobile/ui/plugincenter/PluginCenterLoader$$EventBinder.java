/*
 * Routes three plugin-center requests from the default RxBus to a PluginCenterLoader. bindEvent
 * stores the loader as target and subscribes mProjectConsumer to the load-by-task-id,
 * close-by-plugin-id and close-by-android-id event types. projectEventConsume casts a matching
 * event and calls the loader method of the same name. Dispatch happens only while invoke is true.
 */
package com.yy.mobile.ui.plugincenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PluginCenterLoader$$EventBinder extends EventProxy<PluginCenterLoader> {
    /**
     * Ignores any event that matches none of the three checks. Because the checks are separate
     * ifs, each type that matches gets its own call.
     */
    public void projectEventConsume(Object result) {
            if (invoke.get()) {
                if (result instanceof com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs) {
                    ((PluginCenterLoader) target).loadPluginByTaskId((com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs) {
                    ((PluginCenterLoader) target).closePluginByPluginId((com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs) {
                    ((PluginCenterLoader) target).closePluginByAndroidId((com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs) result);
                }
            }
    }
    
    
    @Override
    public void bindEvent(final PluginCenterLoader target) {
        // Only the call that flips invoke from false to true subscribes. Repeat calls keep the
        // first target and add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All three registrations use the same three-argument register overload, and each
            // returned Disposable is kept in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    
    }
}
