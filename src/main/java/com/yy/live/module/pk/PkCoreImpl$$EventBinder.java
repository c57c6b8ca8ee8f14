/*
 * Forwards four channel and chat-emotion bus events to a PkCoreImpl once bindEvent has attached
 * it. bindEvent stores the target and subscribes the shared project consumer to each event type on
 * the default RxBus. projectEventConsume then matches an incoming event by type and calls the
 * handler of the same name on the target. Both methods depend on the inherited invoke flag: it
 * gates the binding and also gates every delivery.
 */
package com.yy.live.module.pk;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;

public class PkCoreImpl$$EventBinder extends EventProxy<PkCoreImpl> {
    /**
     * Delivery happens only while invoke is true. Each event type gets its own if rather than an
     * else-if chain, so every test is checked.
     */
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                ((PkCoreImpl)target).onJoinChannelProgress((IChannelLinkClient_onJoinChannelProgress_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((PkCoreImpl)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }
            if (event instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                ((PkCoreImpl)target).onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) event);
            }
            if (event instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                ((PkCoreImpl)target).onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(PkCoreImpl target) {
        // compareAndSet lets only a call that finds invoke false store the target and subscribe. A
        // second bindEvent while bound adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription is kept in mSniperDisposableList, and all four share the same
            // mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // This type is registered with one flag fewer than the three above. Its handler,
            // onShowChatInputBroadcast, is also the only one here not marked sync = true.
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

}
