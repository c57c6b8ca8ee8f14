/*
 * Connects a RevenueModule to two event sources: the default RxBus for join-channel success, and
 * the bus named plugin_pluginunionlive for five revenue activity events (show, update, competition
 * update, web-to-server response and close). bindEvent subscribes mProjectConsumer and
 * mPluginConsumer to these types and keeps each subscription in mSniperDisposableList. The two
 * consume methods dispatch by runtime type to the matching RevenueModule method. Both consume
 * methods check the invoke flag that bindEvent sets, so events reach the module only while it is
 * bound.
 */
package com.yy.live.module.revenue;

import com.duowan.mobile.entlive.events.IChannelRevenueClient_closeRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_resWebToServer_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_showRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateCompetRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateRevenueAct_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class RevenueModule$$EventBinder extends EventProxy<RevenueModule> {
    public void projectEventConsume(Object event) {
        // Project events are dropped while the invoke flag is false.
        if(!invoke.get())return;
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((RevenueModule) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);

        }
    }

    public void pluginEventConsume(Object event) {
        // Plugin events use the same guard, so nothing reaches an unbound target.
        if(!invoke.get())return;
        // Each type check is a separate if rather than else-if, so an event is passed to every
        // handler whose type it matches.
        if (event instanceof IChannelRevenueClient_showRevenueAct_EventArgs) {
            ((RevenueModule) target).showRevenueAct((IChannelRevenueClient_showRevenueAct_EventArgs) event);

        }

        if (event instanceof IChannelRevenueClient_updateRevenueAct_EventArgs) {
            ((RevenueModule) target).updateRevenueAct((IChannelRevenueClient_updateRevenueAct_EventArgs) event);

        }

        if (event instanceof IChannelRevenueClient_updateCompetRevenueAct_EventArgs) {
            ((RevenueModule) target).updateCompetRevenueAct((IChannelRevenueClient_updateCompetRevenueAct_EventArgs) event);

        }

        if (event instanceof IChannelRevenueClient_resWebToServer_EventArgs) {
            ((RevenueModule) target).resWebToServer((IChannelRevenueClient_resWebToServer_EventArgs) event);

        }

        if (event instanceof IChannelRevenueClient_closeRevenueAct_EventArgs) {
            ((RevenueModule) target).closeRevenueAct((IChannelRevenueClient_closeRevenueAct_EventArgs) event);

        }
    }

    @Override
    public void bindEvent(RevenueModule target) {
        // A second bindEvent while already bound returns early, avoiding duplicate subscriptions.
        if(!invoke.compareAndSet(false,true))return;
        this.target = target;
        // The join-channel event comes from the default bus and goes to the project consumer.
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        // Each plugin subscription is skipped when the plugin bus is missing or is not an RxBus;
        // in that case only the join-channel event is received. The bus is looked up again for
        // every event type.
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_showRevenueAct_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_updateRevenueAct_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_updateCompetRevenueAct_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_resWebToServer_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_closeRevenueAct_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
    }

}
