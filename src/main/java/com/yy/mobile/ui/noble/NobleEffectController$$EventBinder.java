/*
 * Connects a NobleEffectController to the plugin_pluginunionlive bus: bindEvent stores the target
 * and subscribes once, and pluginEventConsume forwards each IQueueClient_onExecute_EventArgs to
 * its onExecute while bound.
 */
package com.yy.mobile.ui.noble;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class NobleEffectController$$EventBinder extends EventProxy<NobleEffectController> {
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IQueueClient_onExecute_EventArgs) {
                ((NobleEffectController) target).onExecute((com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(NobleEffectController target) {
        // compareAndSet makes any further bind a no-op while the flag stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // If the bus is absent or is not an RxBus, the target is still stored but nothing is
            // subscribed, so no events arrive.
            if (EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IQueueClient_onExecute_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }


}
