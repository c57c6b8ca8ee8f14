/*
 * Routes bus events to one TurnTableAccess instance. bindEvent stores the target and subscribes
 * the inherited consumers to ten event types on the default RxBus and two on the bus named
 * plugin_pluginunionlive. Each subscription is kept in the inherited disposable list. The two
 * consume methods test each incoming event against those types and call the target method of the
 * same name, but only while the invoke flag is set.
 */
package com.yy.mobile.ui.turntable;

public class TurnTableAccess$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<TurnTableAccess>  {
	/**
	 * Handles the ten main-bus types registered in bindEvent. The ifs are not chained with else,
	 * so every branch is tested, and an object that is an instance of more than one listed type
	 * would reach each matching handler.
	 */
	public void projectEventConsume(Object event) {
		// Drops events while invoke is false, so no handler is called before bindEvent has set it.
		if(!invoke.get())
			return;
		if(event instanceof com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) {
			((TurnTableAccess)target).onSlideFunctionComponentStateChanged((com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs) {
			((TurnTableAccess)target).onInLiveComponentStartTurnTable((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs) {
			((TurnTableAccess)target).requestOpenTurnTable((com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFirstLottery_EventArgs) {
			((TurnTableAccess)target).onFirstLottery((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFirstLottery_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs) {
			((TurnTableAccess)target).onShowTurnTable((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs) {
			((TurnTableAccess)target).onQueryTrunTableFullServiceAnnouncement((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
			((TurnTableAccess)target).onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs) {
			((TurnTableAccess)target).onRechargeTurnTableEffect((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) {
			((TurnTableAccess)target).onKickOff((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs)event);
		}
		if(event instanceof com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs) {
			((TurnTableAccess)target).onShowWinnerCancelDialog((com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs)event);
		}
	}
	/**
	 * Handles only the two plugin-bus types, with the same invoke guard and independent type
	 * checks as projectEventConsume.
	 */
	public void pluginEventConsume(Object event) {
		if(!invoke.get())
			return;
		if(event instanceof com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs) {
			((TurnTableAccess)target).onQueryTurnTableEntry((com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs)event);
		}
		if(event instanceof com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastQueueEntry_EventArgs) {
			((TurnTableAccess)target).onBroadCastQueueEntry((com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastQueueEntry_EventArgs)event);
		}
	}
	@Override
	public void bindEvent(TurnTableAccess t) {
		// compareAndSet lets binding happen only once. The first call flips invoke from false to
		// true and registers, and any later call sees true and returns without changing target or
		// adding subscriptions.
		if(invoke.compareAndSet(false, true)) {
			// target is assigned before the subscriptions below because the consume methods cast
			// it and call it as soon as an event is dispatched.
			target = t;
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs.class, true, true).subscribe(mProjectConsumer));
			// This registration and the ones for onShowTurnTable and
			// TurnTable_ShowWinnerCancelDialog pass two arguments to register, while the others
			// pass three, so keep each line's argument list when editing it.
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFirstLottery_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs.class, true).subscribe(mProjectConsumer));
			// The plugin bus is looked up by name. If it is absent or not an RxBus, this
			// registration is skipped without error, and a later bindEvent call will not retry it
			// because invoke is already true.
			if(com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus) {
				mSniperDisposableList.add(((com.yy.mobile.RxBus)com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}
			// Repeats the same lookup and check for the second plugin event type, so each plugin
			// registration is guarded on its own.
			if(com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus) {
				mSniperDisposableList.add(((com.yy.mobile.RxBus)com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastQueueEntry_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}
		}
	}

}
