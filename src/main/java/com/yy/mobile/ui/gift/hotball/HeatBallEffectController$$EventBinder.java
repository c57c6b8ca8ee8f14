/*
 * Routes bus events to a HeatBallEffectController. bindEvent stores the target and subscribes two
 * consumers: one on the main bus for grab-chest query results, and one on the plugin bus named
 * plugin_pluginunionlive for queue executions. The consume methods forward matching events only
 * while the binder is bound.
 */
package com.yy.mobile.ui.gift.hotball;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;

public class HeatBallEffectController$$EventBinder extends EventProxy<HeatBallEffectController> {

  @Override
  public void projectEventConsume(Object event){
    // invoke becomes true in bindEvent; while it is false, any event that arrives is dropped.
    if (!this.invoke.get()){
      return;
    }

    if (event instanceof  IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs){
      this.target.onQueryTurnTableGrabChest((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs)event);
    }

  }

  @Override
  public void pluginEventConsume(Object event){
    if (!this.invoke.get()){
      return;
    }

    if (event instanceof  IQueueClient_onExecute_EventArgs){
      this.target.onExecute((IQueueClient_onExecute_EventArgs)event);
    }

  }

  @Override
  public void bindEvent(HeatBallEffectController target) {
    // compareAndSet makes a repeated bindEvent a no-op while bound, so the same subscriptions are
    // not added twice.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class, true,true).subscribe(this.mProjectConsumer));
       // If no bus is registered under that name, or it is not an RxBus, no plugin-bus
       // subscription is made and only the grab-chest result is wired.
       if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
         mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IQueueClient_onExecute_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
       }
    }
  }

}
