/*
 * Routes bus events to a DiamondBroadcastViewController. On its first call only, bindEvent stores
 * the host as target and subscribes four event types on the default RxBus with mProjectConsumer
 * and seven on the plugin bus named plugin_pluginunionlive with mPluginConsumer. Each subscription
 * is added to mSniperDisposableList. These type sets match the instanceof checks in
 * projectEventConsume and pluginEventConsume, which call the handler of the same name on target,
 * and both drop every event while invoke is false.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketDiamondBC_EventArgs;
import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs;
import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketGoldBC_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMessageQueueClient_onBroadCastNotify_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;

public class DiamondBroadcastViewController$$EventBinder extends EventProxy<DiamondBroadcastViewController> {
  @Override
  public void projectEventConsume(Object obj) {
    // Events that arrive while invoke is false are dropped, so no handler is called on a target
    // that bindEvent has not assigned.
    if(!invoke.get()){
      return;
    }
    // Each type is tested with its own if, not else-if. An object that is an instance of several
    // listed types would therefore reach every matching handler.
    if(obj instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
      ((DiamondBroadcastViewController)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)obj);
    }
    if(obj instanceof ITrueLoveClient_onQueryMobPushRsp_EventArgs) {
      ((DiamondBroadcastViewController)target).onQueryMobPushRsp((ITrueLoveClient_onQueryMobPushRsp_EventArgs)obj);
    }
    if(obj instanceof ITouchComponentClient_onSwipeVertical_EventArgs) {
      ((DiamondBroadcastViewController)target).onSwipeVertical((ITouchComponentClient_onSwipeVertical_EventArgs)obj);
    }
    if(obj instanceof IGiftUIListener_onGiftButtonClick_EventArgs) {
      ((DiamondBroadcastViewController)target).onGiftButtonClick((IGiftUIListener_onGiftButtonClick_EventArgs)obj);
    }
  }

  @Override
  public void pluginEventConsume(Object obj) {
    // Same guard as in projectEventConsume, applied to events from the plugin bus.
    if(!invoke.get()){
      return;
    }
    if(obj instanceof IMessageQueueClient_onBroadCastNotify_EventArgs) {
      ((DiamondBroadcastViewController)target).onBroadCastNotify((IMessageQueueClient_onBroadCastNotify_EventArgs)obj);
    }
    if(obj instanceof IRichTopClient_onHourRankBC_EventArgs) {
      ((DiamondBroadcastViewController)target).onHourRankBC((IRichTopClient_onHourRankBC_EventArgs)obj);
    }
    if(obj instanceof IGiftClient_onComboAllChannelNotify_EventArgs) {
      ((DiamondBroadcastViewController)target).onComboAllChannelNotify((IGiftClient_onComboAllChannelNotify_EventArgs)obj);
    }
    if(obj instanceof BroadcastClient_onPRedPacketGoldBC_EventArgs) {
      ((DiamondBroadcastViewController)target).onPRedPacketGoldBC((BroadcastClient_onPRedPacketGoldBC_EventArgs)obj);
    }
    if(obj instanceof BroadcastClient_onPRedPacketDiamondBC_EventArgs) {
      ((DiamondBroadcastViewController)target).onPRedPacketDiamondBC((BroadcastClient_onPRedPacketDiamondBC_EventArgs)obj);
    }
    if(obj instanceof BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs) {
      ((DiamondBroadcastViewController)target).onPRedPacketDiamondRemindBC((BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs)obj);
    }
    if(obj instanceof IWeekStarClient_onWeekStarBrocastNotify_EventArgs) {
      ((DiamondBroadcastViewController)target).onWeekStarBrocastNotify((IWeekStarClient_onWeekStarBrocastNotify_EventArgs)obj);
    }
  }

  @Override
  public void bindEvent(DiamondBroadcastViewController host) {
    // compareAndSet lets only the first bindEvent subscribe. Later calls while invoke is true
    // change nothing, so subscriptions and target are not replaced or doubled.
    if(invoke.compareAndSet(false, true)) {
      // Both consume methods cast this field to the controller and call into it.
      target = host;
      // Default-bus subscriptions feed mProjectConsumer, and each returned Disposable is kept in
      // mSniperDisposableList.
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryMobPushRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs.class, true, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftButtonClick_EventArgs.class, true, true).subscribe(mProjectConsumer));

      // The plugin bus is looked up again for each type. If it is absent or not an RxBus, that
      // type is skipped without error and the controller never receives it. The default-bus
      // subscriptions above stay in place either way.
      if(EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
      mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IMessageQueueClient_onBroadCastNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
      }
    
      if(EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
      mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onHourRankBC_EventArgs.class, true, true).subscribe(mPluginConsumer));
      }
    
      if(EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
      mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onComboAllChannelNotify_EventArgs.class, true).subscribe(mPluginConsumer));
      }
    
      if(EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
      mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(BroadcastClient_onPRedPacketGoldBC_EventArgs.class, true, true).subscribe(mPluginConsumer));
      }
    
      if(EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
      mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(BroadcastClient_onPRedPacketDiamondBC_EventArgs.class, true, true).subscribe(mPluginConsumer));
      }
    
      if(EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
      mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs.class, true, true).subscribe(mPluginConsumer));
      }
    
      if(EventApi.getPluginBus("plugin_pluginunionlive")!=null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
      mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IWeekStarClient_onWeekStarBrocastNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
      }
    }
  }
}
