/*
 * Routes mic-order click events from the RxBus to a bound MicOnlineViewPagerComponent. bindEvent
 * records the target and subscribes the shared consumer, and projectEventConsume checks the invoke
 * flag, then casts and forwards each matching event.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs;

public class MicOnlineViewPagerComponent$$EventBinder extends EventProxy<MicOnlineViewPagerComponent> {
    public void projectEventConsume(Object object) {
        if(!invoke.get()){
            return;
        }
        if(object instanceof IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs){
            ((MicOnlineViewPagerComponent)target).notifyMicOrderComponentOnClickEvent((IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs)object);
        }
    }

    @Override
    public void bindEvent(MicOnlineViewPagerComponent target) {
        // compareAndSet makes repeat binds do nothing, so a second call neither replaces the
        // target nor adds a duplicate subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
