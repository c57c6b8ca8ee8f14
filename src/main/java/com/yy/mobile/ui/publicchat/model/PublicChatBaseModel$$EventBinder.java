/*
 * Routes two channel-link bus events to a PublicChatBaseModel: joining a channel calls its
 * onJoinChannelSuccess, and leaving calls onLeaveCurrentChannel. bindEvent subscribes the shared
 * mProjectConsumer to both event types on RxBus. The invoke flag guards both binding and dispatch,
 * so events reach the target only while bound.
 */
package com.yy.mobile.ui.publicchat.model;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class PublicChatBaseModel$$EventBinder extends EventProxy<PublicChatBaseModel> {

    public void projectEventConsume(final Object event) {
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event));

            }
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) event));
            }
        }
    }

    @Override
    public void bindEvent(PublicChatBaseModel _target) {
        // compareAndSet makes only the first bind store the target and subscribe. Later calls are
        // no-ops and so cannot register duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = _target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
