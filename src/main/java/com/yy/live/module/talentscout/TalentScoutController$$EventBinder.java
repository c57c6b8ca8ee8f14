/*
 * Delivers bus events to a TalentScoutController. Leave-channel events from the default RxBus go
 * through projectEventConsume, and talent-scout info events from the bus named
 * "plugin_pluginunionlive" go through pluginEventConsume. bindEvent must run first: it sets the
 * target and subscribes both consumers. The shared invoke flag makes both consumers drop events
 * until binding has happened.
 */
package com.yy.live.module.talentscout;

import com.duowan.mobile.entlive.events.ITalentScoutClient_onTalentScoutInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

public class TalentScoutController$$EventBinder extends EventProxy<TalentScoutController>  {

	@Override
	public void projectEventConsume(Object eventArg) {
		// Events that arrive while invoke is false are ignored, so no call reaches a missing
		// target.
		if (invoke.get()) {
			{
				if (eventArg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
					target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)eventArg);
				}
			}
		}
	}
	@Override
	public void pluginEventConsume(Object eventArg) {
		if (invoke.get()) {
			{
				if (eventArg instanceof ITalentScoutClient_onTalentScoutInfo_EventArgs) {
					target.onTalentScoutInfo((ITalentScoutClient_onTalentScoutInfo_EventArgs)eventArg);
				}
			}
		}
	}
	@Override
	public void bindEvent(TalentScoutController target) {
		// compareAndSet makes a second bindEvent a no-op while already bound, so subscriptions are
		// never added twice.
		if(invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
			
			// The info subscription is added only when the plugin bus exists and is an RxBus.
			// Otherwise the controller never receives onTalentScoutInfo.
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ITalentScoutClient_onTalentScoutInfo_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}
			
		}
	}
}
