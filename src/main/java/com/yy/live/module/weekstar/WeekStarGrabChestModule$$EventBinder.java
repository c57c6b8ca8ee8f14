/*
 * Forwards leave-current-channel events posted on RxBus to a WeekStarGrabChestModule. bindEvent
 * stores the target module and subscribes once, and projectEventConsume then calls the module's
 * leaveCurrentChannel for each matching event while bound.
 */
package com.yy.live.module.weekstar;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

public class WeekStarGrabChestModule$$EventBinder extends EventProxy<WeekStarGrabChestModule> {
    public void projectEventConsume(Object __eventArgs__) {
        // Events that arrive while the invoke flag is false are dropped.
        if (invoke.get() == true) {
            if (__eventArgs__ instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((WeekStarGrabChestModule)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)__eventArgs__);
            }
        }
    }

    @Override
    public void bindEvent(WeekStarGrabChestModule weekStarGrabChestModule) {
         // compareAndSet makes a repeated bind do nothing while the binder is already bound.
         if (invoke.compareAndSet(false, true)) {
            this.target = weekStarGrabChestModule;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
       }
    }
}
