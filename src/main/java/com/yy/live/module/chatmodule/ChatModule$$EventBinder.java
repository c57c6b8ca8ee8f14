/*
 * Routes four kinds of bus events to a ChatModule. bindEvent stores the target and subscribes the
 * shared consumer to each event class. projectEventConsume then checks each arriving event's type
 * and calls the matching handler on the target.
 */
package com.yy.live.module.chatmodule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_nobleChatSendResult_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs;

public class ChatModule$$EventBinder extends EventProxy<ChatModule> {
	public void projectEventConsume(Object event) {
		// Events are dropped until bindEvent has switched invoke to true.
		if (invoke.get()) {
			// These are separate ifs, not else-ifs, so an event that is an instance of several of
			// these types reaches every matching handler.
			if (event instanceof IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs) {
				((ChatModule) target).onNobleChatMsgBcForVideo((IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs) event);
			}
			if (event instanceof IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs) {
				((ChatModule) target).onNobleChatMsgBcForCommonChat((IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs) event);
			}
			if (event instanceof IEntIdentityClient_nobleChatSendResult_EventArgs) {
				((ChatModule) target).nobleChatSendResult((IEntIdentityClient_nobleChatSendResult_EventArgs) event);
			}
			if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				((ChatModule) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
			}
		}
	}

	@Override
	public void bindEvent(ChatModule target) {
		// compareAndSet turns a second bind into a no-op while invoke is true, so subscriptions
		// are not added twice and the first target is kept.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			// Each Disposable is collected in mSniperDisposableList, so the subscriptions stay
			// held together for later release.
			mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_nobleChatSendResult_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
		}
	}

}
