/*
 * Connects a PrivilegeModule to two buses. Channel join-success events come from the default RxBus
 * through the project consumer. Queue-execute events come from the plugin bus named
 * plugin_pluginunionlive through the plugin consumer. Each consume method calls the handler of the
 * same name on the target only while invoke is true.
 */
package com.yy.live.module.privilege;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class PrivilegeModule$$EventBinder extends EventProxy<PrivilegeModule> {
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((PrivilegeModule)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
        }
    }

    public void pluginEventConsume(Object event) {
        // pluginEventConsume is the only path that calls onExecute; projectEventConsume does not
        // handle queue events.
        if (invoke.get()) {
            if (event instanceof IQueueClient_onExecute_EventArgs) {
                ((PrivilegeModule)target).onExecute((IQueueClient_onExecute_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(PrivilegeModule target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The plugin bus is subscribed only when it exists and is an RxBus. Otherwise
            // onExecute is never registered, while join-success delivery still works.
            if (EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IQueueClient_onExecute_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

}
