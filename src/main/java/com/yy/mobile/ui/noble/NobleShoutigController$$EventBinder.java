/*
 * Routes bus events to the matching handler methods of a NobleShoutigController. bindEvent stores
 * the host and subscribes mProjectConsumer to four event types on the default RxBus. If the plugin
 * bus named "Live" exists and is an RxBus, it also subscribes mPluginConsumer to the noble
 * shouting message event there. The consumers feed projectEventConsume or pluginEventConsume.
 * These check each event's type with instanceof and forward it only while invoke is true.
 */
package com.yy.mobile.ui.noble;

import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingMessage_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;

public class NobleShoutigController$$EventBinder extends EventProxy<NobleShoutigController> {

    public NobleShoutigController$$EventBinder() {
    }

    /**
     * Each block is an independent instanceof test, so an event reaches only the handler whose
     * argument type it matches. Nothing is forwarded once invoke is false.
     */
    public void projectEventConsume(final Object event) {
        if (invoke.get()) {
            {
                if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                    ((NobleShoutigController)target).onChatInputSwitch(((IChatEmotionClient_onChatInputSwitch_EventArgs)event));
                }
            }
            {
                if (event instanceof IPKClient_onPKStart_EventArgs) {
                    ((NobleShoutigController)target).onPKStart(((IPKClient_onPKStart_EventArgs)event));
                }
            }
            {
                if (event instanceof IPKClient_onPKStop_EventArgs) {
                    ((NobleShoutigController)target).onPKStop(((IPKClient_onPKStop_EventArgs)event));
                }
            }
            {
                if (event instanceof MediaVideoViewSiteChangeEvent) {
                    ((NobleShoutigController)target).onMediaVideoModeChange(((MediaVideoViewSiteChangeEvent)event));
                }
            }
        }
    }

    /**
     * Only the noble shouting message from the "Live" plugin bus arrives here, and it is forwarded
     * to onNobleShoutingMessage.
     */
    public void pluginEventConsume(final Object event) {
        if (invoke.get()) {
            {
                if (event instanceof INNobleClient_onNobleShoutingMessage_EventArgs) {
                    ((NobleShoutigController)target).onNobleShoutingMessage(((INNobleClient_onNobleShoutingMessage_EventArgs)event));
                }
            }
        }
    }

    @Override
    public void bindEvent(NobleShoutigController host) {
        // compareAndSet makes binding happen once: a repeat call while invoke is already true
        // registers nothing, so subscriptions are not duplicated. Every Disposable is kept in
        // mSniperDisposableList.
        if(invoke.compareAndSet(false, true)){
            target = host;
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true, true)
                    .subscribe(mProjectConsumer));
            // When the "Live" plugin bus is absent or is not an RxBus, no subscription is made,
            // and onNobleShoutingMessage never receives events through this binder.
            if(EventApi.getPluginBus("Live") != null
                 && EventApi.getPluginBus("Live") instanceof RxBus){
              mSniperDisposableList.add(
                  ((RxBus)EventApi.getPluginBus("Live")).register(INNobleClient_onNobleShoutingMessage_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
