/*
 * Connects bus events to a MagicHatController. bindEvent subscribes mProjectConsumer to the
 * default RxBus for grab-chest result events. It also subscribes mPluginConsumer for queue execute
 * events when the bus named plugin_pluginunionlive exists and is an RxBus. Each consume method
 * forwards an event to the target only while invoke is true and only when the event has the
 * matching type.
 */
package com.yy.mobile.ui.magichat;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;

public class MagicHatController$$EventBinder extends EventProxy<MagicHatController> {
  /**
   * Passes grab-chest results to target.onQueryTurnTableGrabChest, cast to its event type.
   */
  public void projectEventConsume(Object event) {
    if(invoke.get() && event instanceof IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) {
      target.onQueryTurnTableGrabChest((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs)event);
    }
  }
  
  public void pluginEventConsume(Object event) {
    if(invoke.get() && event instanceof IQueueClient_onExecute_EventArgs) {
      target.onExecute((IQueueClient_onExecute_EventArgs)event);
    }
  }
  
  @Override
  public void bindEvent(MagicHatController target) {
    // compareAndSet turns a repeated bindEvent into a no-op while invoke stays true, so the
    // subscriptions are not added twice.
    if(invoke.compareAndSet(false, true)){
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class, true,true).subscribe(mProjectConsumer));
      // When the plugin bus is missing or is not an RxBus, queue execute events get no
      // subscription and only grab-chest results arrive.
      if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register( IQueueClient_onExecute_EventArgs.class, true,true).subscribe(mPluginConsumer));
      }
    }
  }
}
