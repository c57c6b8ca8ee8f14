/*
 * Routes events from the app's RxBus buses to the handler methods of a WeekTaskRewardView.
 * bindEvent runs only on the first call: it stores the target and subscribes six event types on
 * the default bus to mProjectConsumer. If a plugin bus named "plugin_pluginunionlive" exists and
 * is an RxBus, it also subscribes the follow-result event to mPluginConsumer. The two consume
 * methods check the invoke flag and pick the handler by the event's runtime type. Every
 * subscription is added to mSniperDisposableList.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowRevenueModule_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;

public class WeekTaskRewardView$$EventBinder extends EventProxy<WeekTaskRewardView> {
    @Override
    public void projectEventConsume(Object event) {
      // invoke only becomes true inside bindEvent, so any event that reaches this method before
      // binding is dropped.
      if (invoke.get()) {
            // The checks are separate ifs, not else-if, so an object matching several of these
            // types would reach every matching handler.
            if (event instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
                ((WeekTaskRewardView)target).onGiftUIShow((IGiftUIListener_onGiftUIShow_EventArgs) event);
            }

            if (event instanceof IGiftUIListener_onGiftUICreated_EventArgs) {
                ((WeekTaskRewardView)target).onGiftUICreated((IGiftUIListener_onGiftUICreated_EventArgs) event);
            }

            if (event instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
                ((WeekTaskRewardView)target).onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) event);
            }

            if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                ((WeekTaskRewardView)target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
            }

            // Subscription results and follow results (plugin path below) both reach the view, so
            // it can react to either bus.
            if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                ((WeekTaskRewardView)target).onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) event);
            }

            if (event instanceof ICavalierClient_onShowRevenueModule_EventArgs) {
                ((WeekTaskRewardView)target).onShowRevenueModule((ICavalierClient_onShowRevenueModule_EventArgs) event);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
      // Only the follow-result event comes through the plugin path; every other type arrives
      // through projectEventConsume.
      if (invoke.get()) {
           if (event instanceof IProgramInfoClient_onFollowResult_EventArgs) {
              ((WeekTaskRewardView)target).onFollowResult((IProgramInfoClient_onFollowResult_EventArgs) event);
           }
      }
    }

    @Override
    public void bindEvent(WeekTaskRewardView target) {
      // compareAndSet makes binding happen once: a second call does nothing and keeps the first
      // target, even when a different view is passed.
      if (invoke.compareAndSet(false, true)) {
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true).subscribe(mProjectConsumer));
        // Unlike its neighbours, this registration uses the two-argument register overload.
        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onShowRevenueModule_EventArgs.class, true, true).subscribe(mProjectConsumer));
        // If the plugin bus is missing or is not an RxBus, follow results are never delivered, and
        // a later bindEvent will not retry because invoke is already true.
        if (EventApi.getPluginBus("plugin_pluginunionlive")!=null  && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IProgramInfoClient_onFollowResult_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
      }
    }
}
