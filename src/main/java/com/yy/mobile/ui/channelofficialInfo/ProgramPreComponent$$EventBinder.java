/*
 * Delivers bus events to the matching ProgramPreComponent handlers. bindEvent subscribes to six
 * event types on the shared RxBus, and every subscription feeds the same inherited consumer. That
 * consumer leads to projectEventConsume, which checks the invoke flag and uses instanceof to pick
 * the handler to call on the bound target. Each subscription's disposable is added to
 * mSniperDisposableList, so all of them are held in one place.
 */
package com.yy.mobile.ui.channelofficialInfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs;

public class ProgramPreComponent$$EventBinder extends EventProxy<ProgramPreComponent> {
	
	public void projectEventConsume(Object event) {
		// Events that arrive before bindEvent has set the invoke flag to true are ignored, so no
		// handler runs without a target.
		if (invoke.get()) {
			// These are separate ifs, not else-ifs. Each test is checked on its own, and the event
			// is cast only after its own instanceof test passes.
			if (event instanceof IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs) {
				((ProgramPreComponent) target).onRequestProgramPreList((IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs)event);
			}
			if (event instanceof IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs) {
				((ProgramPreComponent) target).onReserveProgramPreState((IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs)event);
			}
			if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
				((ProgramPreComponent) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)event);
			}
			if (event instanceof IAuthClient_onLogout_EventArgs) {
				((ProgramPreComponent) target).onLogout((IAuthClient_onLogout_EventArgs)event);
			}
			if (event instanceof IAuthClient_onKickOff_EventArgs) {
				((ProgramPreComponent) target).onKickOff((IAuthClient_onKickOff_EventArgs)event);
			}
			if (event instanceof IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs) {
				((ProgramPreComponent) target).onReserveProgramPreResult((IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs)event);
			}
		}
	}


	public void bindEvent(ProgramPreComponent target) {
		// compareAndSet lets only the first call while unbound set the target and subscribe. A
		// repeated bindEvent does nothing, so no subscription is made twice and no handler is
		// called twice for one event.
		if(invoke.compareAndSet(false, true)){
			this.target = target;
			// This registration passes two flags to register, while the other five pass three.
			mSniperDisposableList.add(RxBus.getDefault()
					.register(IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs.class,true)
					.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault()
					.register(IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs.class,true,true)
					.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault()
					.register(IAuthClient_onLoginSucceed_EventArgs.class,true,true)
					.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault()
					.register(IAuthClient_onLogout_EventArgs.class,true,true)
					.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault()
					.register(IAuthClient_onKickOff_EventArgs.class,true,true)
					.subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault()
					.register(IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs.class,true,true)
					.subscribe(mProjectConsumer));
		}
	}
}
