/*
 * Binds a MagicCrystalBallController to two buses. Grab-chest answers from the default bus pass
 * through projectEventConsume, and queue executions from the plug-in bus pass through
 * pluginEventConsume. Each forwards only while invoke is set and only for its own event type.
 */
package com.yy.mobile.ui.magichat;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;

public class MagicCrystalBallController$$EventBinder extends EventProxy<MagicCrystalBallController> {
  public void projectEventConsume(Object event) {
    if (invoke.get() && event instanceof IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) {
      target.onQueryTurnTableGrabChest((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) event);
    }
  }

  public void pluginEventConsume(Object event) {
    if (invoke.get() && event instanceof IQueueClient_onExecute_EventArgs) {
      target.onExecute((IQueueClient_onExecute_EventArgs) event);
    }
  }

  @Override
  public void bindEvent(MagicCrystalBallController target) {
    // Only the first bind after an unbind subscribes, so a repeated bind keeps the first target
    // and makes no duplicate subscriptions.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class, true, true).subscribe(mProjectConsumer));
      // The plug-in bus is subscribed only when it is an RxBus; otherwise onExecute receives
      // nothing.
      if (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IQueueClient_onExecute_EventArgs.class, true, true).subscribe(mPluginConsumer));
      }
    }
  }
}
