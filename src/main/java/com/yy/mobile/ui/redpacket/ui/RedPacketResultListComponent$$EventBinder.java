/*
 * Forwards two chat-emotion bus events from the default RxBus to a RedPacketResultListComponent.
 * bindEvent subscribes both event types with one shared consumer, and projectEventConsume routes
 * each incoming object to the matching handler by type.
 */
package com.yy.mobile.ui.redpacket.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;

public class RedPacketResultListComponent$$EventBinder extends EventProxy<RedPacketResultListComponent> {

    @Override
    public void bindEvent(RedPacketResultListComponent target) {
        // The compare-and-set lets only the first bindEvent call subscribe, so repeated calls
        // never add duplicate subscriptions for the same target.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }

        this.target = target;

        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));

    }

    public void projectEventConsume(Object echo) {
        // Events that arrive while the flag is false are dropped instead of reaching the
        // component.
        if (!invoke.get()) {
            return;
        }

        // These are independent checks rather than else-if, so an object matching both types would
        // reach both handlers.
        if (echo instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
            ((RedPacketResultListComponent) target).onChatEmotionComponentDismiss(((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) echo));
        }

        if (echo instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
            ((RedPacketResultListComponent) target).onShowChatInputBroadcast(((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) echo));
        }

    }
}
