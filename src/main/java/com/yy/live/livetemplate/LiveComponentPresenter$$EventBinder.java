/*
 * Routes bus events to LiveComponentPresenter handlers. bindEvent subscribes four event types on
 * the default RxBus through mProjectConsumer and, when the plugin bus named plugin_pluginunionlive
 * exists and is an RxBus, two more types through mPluginConsumer. Each consumer dispatches by
 * instanceof to the matching presenter method, but only while the invoke flag is true. Every
 * subscription is collected in mSniperDisposableList so they can be released together.
 */
package com.yy.live.livetemplate;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.entlive.events.IMicCardClient_onQueryMicCard_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yymobile.core.gift.SendGiftMicChangeEventArgs;

public class LiveComponentPresenter$$EventBinder extends EventProxy<LiveComponentPresenter> {

    /**
     * Handles default-bus events; the checks are separate ifs, so an object matching several types
     * would reach each matching handler in turn.
     */
    public void projectEventConsume(Object event){
        // Nothing is delivered unless the flag is true, and bindEvent is what sets it, so events
        // cannot reach a presenter that was never bound here.
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((LiveComponentPresenter) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
            if (event instanceof ILiveComponentClient_onRemoveComponent_EventArgs) {
                ((LiveComponentPresenter) target).onRemoveComponent((ILiveComponentClient_onRemoveComponent_EventArgs) event);
            }
            if (event instanceof ILiveComponentClient_onAddComponent_EventArgs) {
                ((LiveComponentPresenter) target).onAddComponent((ILiveComponentClient_onAddComponent_EventArgs) event);
            }
            if (event instanceof ILiveComponentClient_onSetComponentVisibility_EventArgs) {
                ((LiveComponentPresenter) target).onSetComponentVisibility((ILiveComponentClient_onSetComponentVisibility_EventArgs) event);
            }
        }
    }

    /**
     * Same dispatch pattern for events coming from the plugin bus.
     */
    public void pluginEventConsume(Object event){
        if (invoke.get()) {
            if (event instanceof IMicCardClient_onQueryMicCard_EventArgs) {
                ((LiveComponentPresenter) target).onQueryMicCard((IMicCardClient_onQueryMicCard_EventArgs) event);
            }
            if (event instanceof SendGiftMicChangeEventArgs) {
                ((LiveComponentPresenter) target).showSendGiftChangeDialog((SendGiftMicChangeEventArgs) event);
            }
        }
    }

    @Override public void bindEvent(LiveComponentPresenter target) {
        // compareAndSet makes binding one-shot: while the flag is already true a second call
        // returns without subscribing again, so handlers are not doubled.
        if (invoke.compareAndSet(false, true)) {
            // target is stored before any subscription so the consumers cast a non-null presenter
            // when the first event arrives.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault()
                .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                .register(ILiveComponentClient_onRemoveComponent_EventArgs.class, true, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ILiveComponentClient_onAddComponent_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ILiveComponentClient_onSetComponentVisibility_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            // The plugin bus is looked up anew for each check; if it is absent or not an RxBus the
            // mic-card subscription is skipped silently and onQueryMicCard is never called.
            if (EventApi.getPluginBus("plugin_pluginunionlive") !=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                    .register(IMicCardClient_onQueryMicCard_EventArgs.class, true, true)
                    .subscribe(mPluginConsumer));
            }
            // Same guard for the gift-target change event; without the plugin bus the confirmation
            // dialog is never shown.
            if (EventApi.getPluginBus("plugin_pluginunionlive") !=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(SendGiftMicChangeEventArgs.class, true, true)
                        .subscribe(mPluginConsumer));
            }
        }
    }
}
