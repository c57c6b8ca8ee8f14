/*
 * Connects a WeekStarController to the default RxBus, the same way as the other binder. bindEvent
 * subscribes two event types, gift button clicks and leaving the current channel, to one shared
 * consumer. projectEventConsume routes each event to onGiftButtonClick or leaveCurrentChannel by
 * its runtime type, and only while the invoke flag is set.
 */
package com.yy.mobile.ui.weekstar;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;

public  class WeekStarController$$EventBinder extends EventProxy<WeekStarController> {
    public WeekStarController$$EventBinder() {}
    @Override
    public void projectEventConsume(Object eventObj) {
        // Events arriving while invoke is false are ignored.
        if (invoke.get()) {
            if (eventObj instanceof IGiftUIListener_onGiftButtonClick_EventArgs) {
                ((WeekStarController) target).onGiftButtonClick(
                (IGiftUIListener_onGiftButtonClick_EventArgs) eventObj);
            }
            if (eventObj instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((WeekStarController) target).leaveCurrentChannel(
                (IChannelLinkClient_leaveCurrentChannel_EventArgs) eventObj);
            }
        }
    }
    @Override
    public void bindEvent(WeekStarController target) {
        // The atomic check-and-set makes repeat bind calls no-ops while the flag is set. The
        // Disposables are collected for release together.
        if (invoke.compareAndSet(false, true)) {
            this.target = (WeekStarController) target;
            mSniperDisposableList.add(RxBus.getDefault()
            .register(IGiftUIListener_onGiftButtonClick_EventArgs.class, true, true)
            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
            .register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true)
            .subscribe(mProjectConsumer));
        }
    }
}
