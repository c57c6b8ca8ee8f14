/*
 * Delivers join-channel-success events from the default RxBus to
 * TalentScoutModule.onJoinChannelSuccess. This starts only after bindEvent has set the target and
 * subscribed; the invoke flag drops earlier events and turns repeated binds into no-ops.
 */
package com.yy.live.module.talentscout;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class TalentScoutModule$$EventBinder extends EventProxy<TalentScoutModule>  {

	@Override
	public void projectEventConsume(Object eventArg) {
		if (invoke.get()) {
			{
				if (eventArg instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
					target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)eventArg);
				}
			}
		}
	}
	@Override
	public void bindEvent(TalentScoutModule target) {
		if(invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
			
		}
	}
}
