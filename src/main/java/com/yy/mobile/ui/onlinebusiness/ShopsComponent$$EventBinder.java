/*
 * Routes bus events to a ShopsComponent. bindEvent stores the target once and subscribes the
 * proxy's shared consumer to three event types on the "plugin_pluginunionlive" bus;
 * pluginEventConsume then passes each delivered event to the target's matching handler, chosen by
 * the event's class. Until bindEvent has set the invoke flag, every event is dropped.
 */
package com.yy.mobile.ui.onlinebusiness;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onTimerEnd_EventArgs;

public class ShopsComponent$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<ShopsComponent> {

	public void pluginEventConsume(Object event) {
		// Nothing reaches the target until bindEvent has set this flag to true.
		if (!invoke.get()) return;

		if (event instanceof IBusinessClient_onReceiveShelvesList_EventArgs) {
			((ShopsComponent) target).onReceiveShelvesList((IBusinessClient_onReceiveShelvesList_EventArgs) event);
		}
		if (event instanceof IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs) {
			((ShopsComponent) target).onReceiveAnchorSubscribeResult((IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs) event);
		}
		if (event instanceof IBusinessClient_onTimerEnd_EventArgs) {
			((ShopsComponent) target).onTimerEnd((IBusinessClient_onTimerEnd_EventArgs) event);
		}
	}

	@Override
	public void bindEvent(ShopsComponent target) {
		// compareAndSet lets only a call made while the flag is false store the target and
		// subscribe; a repeated call changes nothing, so the subscriptions are not doubled.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;

			// If the named bus is absent or is not an RxBus, this event type is not subscribed and
			// its handler is never called; no error is raised.
			if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")!= null &&
			com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
				mSniperDisposableList.add(((com.yy.mobile.RxBus)com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive"))
						.register(IBusinessClient_onReceiveShelvesList_EventArgs.class, true, true)
						.subscribe(mPluginConsumer));

			if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")!= null &&
					com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
				mSniperDisposableList.add(((com.yy.mobile.RxBus)com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive"))
						.register(IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs.class, true, true)
						.subscribe(mPluginConsumer));

			// Unlike the two registrations above, this one passes no third true, matching the
			// handler's @BusEvent, which omits sync = true.
			if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")!= null &&
					com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
				mSniperDisposableList.add(((com.yy.mobile.RxBus)com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive"))
						.register(IBusinessClient_onTimerEnd_EventArgs.class, true)
						.subscribe(mPluginConsumer));

		}
	}
}
