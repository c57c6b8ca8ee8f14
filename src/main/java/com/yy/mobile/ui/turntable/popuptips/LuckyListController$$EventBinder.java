/*
 * Connects a LuckyListController to three bus events: the grab-chest and lucky-list results on the
 * default RxBus, and queue executions on the plugin bus named "plugin_pluginunionlive". bindEvent
 * subscribes only when invoke flips from false to true. Both consume methods drop events while
 * invoke is false, and otherwise dispatch by event type to the matching controller method.
 */
package com.yy.mobile.ui.turntable.popuptips;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;

public class LuckyListController$$EventBinder extends EventProxy<LuckyListController> {
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) {
                ((LuckyListController) target).onQueryTurnTableGrabChest((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) event);
            }
            if (event instanceof IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs) {
                ((LuckyListController) target).onQueryTrunTableLuckyList((IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs) event);
            }
        }
    }

    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IQueueClient_onExecute_EventArgs) {
                ((LuckyListController) target).onExecute((IQueueClient_onExecute_EventArgs) event);
            }
        }
    }

    public void bindEvent(LuckyListController target) {
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The queue subscription is made only if that plugin bus exists and is an RxBus, and
            // it uses mPluginConsumer rather than mProjectConsumer. Without it the controller
            // never receives queue executions, so it never records sender names and never closes
            // an open popup on a new execution.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IQueueClient_onExecute_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }

}
