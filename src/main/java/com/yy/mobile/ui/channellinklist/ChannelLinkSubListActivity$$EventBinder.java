/*
 * Forwards bus events to the handler methods of a ChannelLinkSubListActivity. bindEvent runs once
 * while the invoke flag is false: it stores the target and subscribes five channel-link event
 * types on the default RxBus to the project consumer. When a bus named "plugin_pluginunionlive"
 * exists and is an RxBus, it also subscribes the channel-type event to the plugin consumer. Each
 * subscription goes into the disposable list. The two consume methods forward an event only while
 * the flag is set, so events arriving before bindEvent are dropped.
 */
package com.yy.mobile.ui.channellinklist;

import com.duowan.mobile.entlive.events.IDispenseChannelClient_onRequestChannelType_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;

public class ChannelLinkSubListActivity$$EventBinder extends EventProxy<ChannelLinkSubListActivity>
{
  public void projectEventConsume(Object event) { 
    // The flag is set only by bindEvent, so nothing reaches the activity until binding has
    // happened.
    if(invoke.get()){
	if (event instanceof IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs) {
            ((ChannelLinkSubListActivity) target).onRequestCurrentChannelInfoList((IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
            ((ChannelLinkSubListActivity) target).updateCurrentChannelOnlineCount((IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((ChannelLinkSubListActivity) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onChangeChannelError_EventArgs) {
            ((ChannelLinkSubListActivity) target).onChangeChannelError((IChannelLinkClient_onChangeChannelError_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onCurrentMultiKick_EventArgs) {
            ((ChannelLinkSubListActivity) target).onCurrentMultiKick((IChannelLinkClient_onCurrentMultiKick_EventArgs) event);
        }
    }
  }
  public void pluginEventConsume(Object event) { 
    if(invoke.get()){
	// Only the channel-type event comes through the plugin bus, so it has a separate consumer from
	// the channel-link events above.
	if ( event instanceof IDispenseChannelClient_onRequestChannelType_EventArgs) {
            ((ChannelLinkSubListActivity) target).onRequestChannelType((IDispenseChannelClient_onRequestChannelType_EventArgs) event);
        }
    }
  }
   @Override
  public void bindEvent(ChannelLinkSubListActivity target){
    // compareAndSet turns repeated bindEvent calls into no-ops while bound; the activity calls
    // this on every onEventBind, and without the guard each call would add duplicate
    // subscriptions.
    if(invoke.compareAndSet(false, true)){
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs.class,true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs.class,true).subscribe(mProjectConsumer));
      // The extra true on these three registrations matches the sync = true given to their
      // handlers in the activity, while the first two handlers use a plain @BusEvent.
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true,true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChangeChannelError_EventArgs.class,true,true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class,true,true).subscribe(mProjectConsumer));
      // If the plugin bus is absent or not an RxBus, onRequestChannelType is never called, and the
      // activity's 5-second fallback runnable starts the join instead.
      if(EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
      mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IDispenseChannelClient_onRequestChannelType_EventArgs.class,true,true).subscribe(mPluginConsumer));
    }
  }
}
