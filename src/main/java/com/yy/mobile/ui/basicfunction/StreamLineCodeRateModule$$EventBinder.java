/*
 * Routes bus events to a StreamLineCodeRateModule. bindEvent registers four event types on RxBus,
 * all feeding the shared mProjectConsumer. projectEventConsume then passes each event, by its
 * type, to the matching handler on target. The invoke flag gates both: binding happens only when
 * the flag flips from false to true, and events are dropped while it is false.
 */
package com.yy.mobile.ui.basicfunction;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;

public class StreamLineCodeRateModule$$EventBinder extends EventProxy<StreamLineCodeRateModule> {
	@Override
	public void projectEventConsume(Object event) {
		if (invoke.get()) {
			// The checks are independent ifs rather than else-ifs, so an event that is an instance
			// of several of these types would reach each matching handler.
			if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				((StreamLineCodeRateModule)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
			}
			if (event instanceof NoVideoStreamEvent) {
				((StreamLineCodeRateModule)target).onNoVideoStreamEvent((NoVideoStreamEvent)event);
			}
			if (event instanceof IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
				((StreamLineCodeRateModule)target).onVideoAudioModeSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs)event);
			}
			if (event instanceof IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs) {
				((StreamLineCodeRateModule)target).onMediaVideoBasicStopFlagSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs)event);
			}
		}
	}


	@Override
	public void bindEvent(StreamLineCodeRateModule target) {
		// compareAndSet makes repeated bind calls no-ops while already bound, so the four
		// subscriptions are added only once.
		if (invoke.compareAndSet(false, true)) {
			this.target = target; 
			// The two event types whose module handlers are marked sync = true are registered with
			// a third true argument; the other two pass only one flag.
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

}
