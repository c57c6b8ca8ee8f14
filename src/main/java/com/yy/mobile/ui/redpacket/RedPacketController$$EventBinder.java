/*
 * Dispatches bus events to a RedPacketController. bindEvent runs once, guarded by a compareAndSet
 * on invoke. It stores the target and subscribes mProjectConsumer to five app-wide event types on
 * the default RxBus, and mPluginConsumer to nine red packet event types on the plugin bus. Every
 * subscription is kept in mSniperDisposableList. projectEventConsume and pluginEventConsume
 * forward each event, by its runtime type, to the controller method with the matching name, and
 * only while invoke is true.
 */
package com.yy.mobile.ui.redpacket;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onAdRedPacketBC_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketBC_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketBroadCast_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_receiveMsgRedPacketList_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;

public class RedPacketController$$EventBinder extends EventProxy<RedPacketController> {
    /**
     * Takes no arguments; the target is set in bindEvent, not here.
     */
    public RedPacketController$$EventBinder() {
    }

    @Override
    public void projectEventConsume(Object event) {
        // Before binding, invoke is false and every event is dropped. The checks are separate ifs
        // rather than else-if, so an object that matched several of these types would reach each
        // matching handler in the order listed.
        if (this.invoke.get()) {
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                this.target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                this.target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
            if (event instanceof IAuthClient_onLoginAccountChanged_EventArgs) {
                this.target.onLoginAccountChanged((IAuthClient_onLoginAccountChanged_EventArgs) event);
            }
            if (event instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                this.target.onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) event);
            }
            if (event instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                this.target.onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) event);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Uses the same invoke gate as the project events; the nine plugin types are each checked
        // once, in order.
        if (this.invoke.get()) {
            if (event instanceof IRedPacketClient_onGetRedPacketListRsp_EventArgs) {
                this.target.onGetRedPacketListRsp((IRedPacketClient_onGetRedPacketListRsp_EventArgs) event);
            }
            if (event instanceof IRedPacketClient_onGetRedPacketBC_EventArgs) {
                this.target.onGetRedPacketBC((IRedPacketClient_onGetRedPacketBC_EventArgs) event);
            }
            if (event instanceof IRedPacketClient_onGrabRedPacketRsp_EventArgs) {
                this.target.onGrabRedPacketRsp((IRedPacketClient_onGrabRedPacketRsp_EventArgs) event);
            }
            if (event instanceof IRedPacketClient_onPreRedPacketRsp_EventArgs) {
                this.target.onPreRedPacketRsp((IRedPacketClient_onPreRedPacketRsp_EventArgs) event);
            }
            if (event instanceof IRedPacketClient_onPreRedPacketReqError_EventArgs) {
                this.target.onPreRedPacketReqError((IRedPacketClient_onPreRedPacketReqError_EventArgs) event);
            }
            if (event instanceof IRedPacketClient_onGrabRedPacketBroadCast_EventArgs) {
                this.target.onGrabRedPacketBroadCast((IRedPacketClient_onGrabRedPacketBroadCast_EventArgs) event);
            }
            if (event instanceof IRedPacketClient_freeSetFragment_EventArgs) {
                this.target.freeSetFragment((IRedPacketClient_freeSetFragment_EventArgs) event);
            }
            if (event instanceof IRedPacketClient_receiveMsgRedPacketList_EventArgs) {
                this.target.receiveMsgRedPacketList((IRedPacketClient_receiveMsgRedPacketList_EventArgs) event);
            }
            if (event instanceof IRedPacketClient_onAdRedPacketBC_EventArgs) {
                this.target.onAdRedPacketBC((IRedPacketClient_onAdRedPacketBC_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(RedPacketController target) {
        // The atomic compareAndSet lets only one caller bind. Any later call, concurrent or not,
        // returns without subscribing, so subscriptions are never duplicated while invoke stays
        // true.
        if (this.invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, so no event delivered through
            // these subscriptions reaches dispatch with the target unset.
            this.target = target;
            // Each returned disposable goes into mSniperDisposableList together with every other
            // subscription made here.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginAccountChanged_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            // This registration passes one argument fewer than every other subscription here, so
            // this event type gets whatever the two-argument register overload applies.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // The plugin bus is looked up by name for each event type. If it is absent or not an
            // RxBus, that type is simply not subscribed, while the project events above stay
            // subscribed.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onGetRedPacketListRsp_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onGetRedPacketBC_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Grab responses are subscribed under the same independent check, with
                // three-argument register like the other plugin types.
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onGrabRedPacketRsp_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onPreRedPacketRsp_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onPreRedPacketReqError_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Grab broadcasts follow the same pattern; each check repeats the lookup rather
                // than reusing one result.
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onGrabRedPacketBroadCast_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_freeSetFragment_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_receiveMsgRedPacketList_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // This is the last plugin subscription. If the plugin bus was missing at bind
                // time, none of the nine red packet types are subscribed for this binding, and
                // bindEvent will not retry while invoke is true.
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onAdRedPacketBC_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
        }
    }
}
