/*
 * Forwards sale-commission warning events from RxBus to a NobleSaleNotifyController. bindEvent
 * subscribes the proxy's consumer to that event type. projectEventConsume then hands each matching
 * event to the target's handler.
 */
package com.yy.mobile.ui.noble;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;

public class NobleSaleNotifyController$$EventBinder extends EventProxy<NobleSaleNotifyController> {
    public void projectEventConsume(Object event) {
        // Events are forwarded only while the invoke flag is set, which happens once bindEvent has
        // succeeded.
        if (invoke.get()) {
            if (event instanceof IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs) {
                ((NobleSaleNotifyController) target).onSaleNobelCommissionWarn((IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs)event);
            }
        }
    }

    @Override
    public void bindEvent(NobleSaleNotifyController target) {
        // compareAndSet lets only the first bindEvent call subscribe. Later calls are ignored
        // until the flag is cleared, so the target is kept and the subscription is not duplicated.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer)
            );
        }
    }
}
