/*
 * Connects a BigGiftEffectController to event buses. bindEvent runs once per binder because
 * compareAndSet flips invoke from false to true; it stores the target and subscribes chat-input,
 * channel-join and channel-leave events on the default RxBus to the project consumer, and
 * paid-gift broadcast and queue-execute events on the plugin_pluginunionlive bus to the plugin
 * consumer. Each consume method checks the event's type and calls the matching handler on the
 * target.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;

public class BigGiftEffectController$$EventBinder extends EventProxy<BigGiftEffectController> {

	@Override
	public void pluginEventConsume(Object event) {
		// Events are dropped while invoke is false, which includes any time before bindEvent has
		// run.
		if (invoke.get()) {
			if (event instanceof IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
				((BigGiftEffectController) target).onPaidGiftSendBroadcast((IGiftClient_onPaidGiftSendBroadcast_EventArgs) event);
			}
			if (event instanceof IQueueClient_onExecute_EventArgs) {
				((BigGiftEffectController) target).onExecute((IQueueClient_onExecute_EventArgs) event);
				return;
			}
		}
	}

	@Override
	public void projectEventConsume(Object event) {
		// Same gate as the plugin path; the three project event types are tested in turn.
		if (invoke.get()) {
			if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
				((BigGiftEffectController) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
			}
			if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				((BigGiftEffectController) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
			}
			if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				((BigGiftEffectController) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
				return;
			}
		}
	}

	@Override
	public void bindEvent(BigGiftEffectController target) {
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			// Each subscription's Disposable is collected in mSniperDisposableList.
			mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true,true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true,true).subscribe(mProjectConsumer));
			// Plugin-bus subscriptions are made only when that bus exists and is an RxBus;
			// otherwise onPaidGiftSendBroadcast and onExecute are never called through this
			// binder.
			if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onPaidGiftSendBroadcast_EventArgs.class, true,true).subscribe(mPluginConsumer));
			}
			if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IQueueClient_onExecute_EventArgs.class, true,true).subscribe(mPluginConsumer));
			}
		}
	}
}
