/*
 * Routes event-bus events to a LinkGiftCombleController. bindEvent subscribes once to three event
 * types on the default RxBus and to two combo-gift event types on the bus of the plugin
 * "plugin_pluginunionlive", keeping each subscription in mSniperDisposableList. The two consume
 * methods test an incoming object against their event types and call the matching handler on the
 * bound target. The invoke flag set by bindEvent gates both methods, so nothing is delivered
 * before binding.
 */
package com.yy.mobile.ui.widget.comble;

import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendNewComboGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;

public class LinkGiftCombleController$$EventBinder extends EventProxy<com.yy.mobile.ui.widget.comble.LinkGiftCombleController> {

    /**
     * Handles the default-bus event types. Each check is a separate if, so an object matching
     * several types would reach each of those handlers, and an object matching none is ignored.
     */
    public void projectEventConsume(Object obj) {
        LinkGiftCombleController target;
        // Delivers nothing unless bindEvent has set the flag and stored the target.
        if (invoke.get()) {
            if (obj instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target = (com.yy.mobile.ui.widget.comble.LinkGiftCombleController) this.target;
                target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) obj);
            }
            if (obj instanceof IGiftUIListener_onHideImmediately_EventArgs) {
                target = (com.yy.mobile.ui.widget.comble.LinkGiftCombleController) this.target;
                target.onHideImmediately((IGiftUIListener_onHideImmediately_EventArgs) obj);
            }
            if (obj instanceof ICavalierClient_onTaskFinishDelayTips_EventArgs) {
                target = (com.yy.mobile.ui.widget.comble.LinkGiftCombleController) this.target;
                target.onTaskFinishDelayTips((ICavalierClient_onTaskFinishDelayTips_EventArgs) obj);
            }
        }
    }

    /**
     * Does the same dispatch for the two combo-gift events subscribed on the plugin bus.
     */
    public void pluginEventConsume(Object obj) {
        LinkGiftCombleController target;
        if (invoke.get()) {
            if (obj instanceof IGiftClient_onSendComboGift_EventArgs) {
                target = (com.yy.mobile.ui.widget.comble.LinkGiftCombleController) this.target;
                target.onSendComboGift((IGiftClient_onSendComboGift_EventArgs) obj);
            }
            if (obj instanceof IGiftClient_onSendNewComboGift_EventArgs) {
                target = (com.yy.mobile.ui.widget.comble.LinkGiftCombleController) this.target;
                target.onSendNewComboGift((IGiftClient_onSendNewComboGift_EventArgs) obj);
            }
        }
    }

    @Override
    public void bindEvent(com.yy.mobile.ui.widget.comble.LinkGiftCombleController target) {
        // compareAndSet lets only the first call bind. Later calls, even with a different target,
        // leave the existing target and subscriptions untouched.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideImmediately_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinishDelayTips_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            // If that plugin bus is absent or is not an RxBus, the combo-gift events are never
            // subscribed, so onSendComboGift and onSendNewComboGift are not reached through this
            // binder.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendComboGift_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendNewComboGift_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
        }
    }
}
