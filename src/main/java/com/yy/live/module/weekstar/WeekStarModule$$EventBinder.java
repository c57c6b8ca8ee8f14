/*
 * Connects a WeekStarModule to event buses: bindEvent subscribes to four event types on the
 * default RxBus and one on the plugin bus. The two consume methods cast each event and call the
 * matching target handler, and both are gated by the shared invoke flag.
 */
package com.yy.live.module.weekstar;

import com.duowan.mobile.entlive.events.IWeekStarClient_onMobStarActRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_applyTreasureDiaglog_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showPublicChatMessage_EventArgs;

public class WeekStarModule$$EventBinder extends EventProxy<WeekStarModule> {

    public WeekStarModule$$EventBinder() {
        
    }

    public void projectEventConsume(Object obj) {
        // Events are ignored whenever the invoke flag is false; in this class only bindEvent sets
        // it.
        if (!invoke.get()) {
            return;
        }
        
        // These are separate ifs rather than else-if, so an object matching several of these types
        // would reach each matching handler.
        if (obj instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)obj);
        }
        if (obj instanceof IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) {
            target.onSlideFunctionComponentStateChanged((IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs)obj);
        }
        if (obj instanceof IWebViewClient_applyTreasureDiaglog_EventArgs) {
            target.applyTreasureDiaglog((IWebViewClient_applyTreasureDiaglog_EventArgs)obj);
        }
        if (obj instanceof IWebViewClient_showPublicChatMessage_EventArgs) {
            target.showPublicChatMessage((IWebViewClient_showPublicChatMessage_EventArgs)obj);
        }
    }

    public void pluginEventConsume(Object obj) {
        if (!invoke.get()) {
            return;
        }
        
        // Only the week-star activity response comes through this path, and any other object is
        // ignored.
        if (obj instanceof IWeekStarClient_onMobStarActRsp_EventArgs) {
            target.onMobStarActRsp((IWeekStarClient_onMobStarActRsp_EventArgs)obj);
        }
    }

    @Override
    public void bindEvent(WeekStarModule target) {
        // compareAndSet lets only the first call bind; later calls leave the target and
        // subscriptions unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            
            // Main-bus events are subscribed through mProjectConsumer and each subscription is
            // kept in mSniperDisposableList; only the slide-function registration passes an extra
            // boolean.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_applyTreasureDiaglog_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_showPublicChatMessage_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            
            // Subscribes only when the named plugin bus exists and is an RxBus; otherwise
            // onMobStarActRsp receives nothing from this binder.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null &&  EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IWeekStarClient_onMobStarActRsp_EventArgs.class, true)
                    .subscribe(mPluginConsumer));
            }
        
        }
    }

}
