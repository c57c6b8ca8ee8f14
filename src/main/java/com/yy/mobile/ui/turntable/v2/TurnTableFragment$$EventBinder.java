/*
 * Routes turntable events from the shared RxBus, and one lottery event from a plugin bus, to the
 * matching handler methods of a TurnTableFragment. bindEvent stores the fragment as target and
 * subscribes mProjectConsumer to four event types and mPluginConsumer to one. projectEventConsume
 * and pluginEventConsume then check each event's type and call the matching fragment method. Every
 * dispatch is gated on the invoke flag that bindEvent sets.
 */
package com.yy.mobile.ui.turntable.v2;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.TurnTable_LuckyLotteryData_EventArgs;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;

public class TurnTableFragment$$EventBinder extends EventProxy<TurnTableFragment>
{
  /**
   * The checks are separate ifs rather than else-ifs, so an object matching several listed types
   * reaches each matching handler. Objects of any other type are ignored, and nothing is
   * dispatched while invoke is false.
   */
  public void projectEventConsume(Object event)
  {
    if (this.invoke.get())
    {
      if ((event instanceof IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs)) {
        ((TurnTableFragment)this.target).onQueryTurnTableWinBroadcastReceiver((IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs)event);
      }
      if ((event instanceof TurnTableCommonEvent)) {
        ((TurnTableFragment)this.target).onTurnTableReceiverEvent((TurnTableCommonEvent)event);
      }
      if ((event instanceof TurnTable_LuckyLotteryData_EventArgs)) {
        ((TurnTableFragment)this.target).onLuckyLotteryRealTimeData((TurnTable_LuckyLotteryData_EventArgs)event);
      }
      if ((event instanceof IChannelTurntableClient_onFastTimes_EventArgs)) {
        ((TurnTableFragment)this.target).onFastTimesReceiver((IChannelTurntableClient_onFastTimes_EventArgs)event);
      }
    }
  }
  
  public void pluginEventConsume(Object event)
  {
    if ((this.invoke.get()) && ((event instanceof IChannelTurntableClient_onLottery_EventArgs))) {
      ((TurnTableFragment)this.target).onLotteryReceiver((IChannelTurntableClient_onLottery_EventArgs)event);
    }
  }
  
  @Override
  public void bindEvent(TurnTableFragment target)
  {
    // compareAndSet lets only a call made while invoke is false store the target and subscribe, so
    // a repeated bindEvent adds no duplicate subscriptions.
    if (this.invoke.compareAndSet(false, true))
    {
      this.target = target;
      this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(TurnTableCommonEvent.class, true).subscribe(this.mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(TurnTable_LuckyLotteryData_EventArgs.class, true).subscribe(this.mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onFastTimes_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
      // The plugin bus is looked up by name and used only if it exists and is an RxBus. Otherwise
      // the lottery event is not subscribed, while the four RxBus subscriptions above still stand.
      if (EventApi.getPluginBus("plugin_pluginunionlive") != null) {
        if (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
          this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelTurntableClient_onLottery_EventArgs.class, true).subscribe(this.mPluginConsumer));
        }
      }
    }
  }
}
