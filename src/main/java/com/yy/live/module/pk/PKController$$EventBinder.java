/*
 * Connects a PKController to RxBus. bindEvent subscribes to the PK start event type and the
 * send-gift popup event type, and both go to one consumer. projectEventConsume then sends each
 * event to the handler that matches its type, but only while invoke is true.
 */
package com.yy.live.module.pk;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_showPkSendGiftPopWindow_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PKController$$EventBinder extends EventProxy<PKController> {
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped. Each instanceof test is separate,
        // so an event could in principle reach both handlers.
        if (invoke.get()) {
            if (event instanceof IPKClient_onPKStart_EventArgs) {
                target.onPKStart((IPKClient_onPKStart_EventArgs) event);
            }

            if (event instanceof IPKClient_showPkSendGiftPopWindow_EventArgs) {
                target.showPkSendGiftPopWindow((IPKClient_showPkSendGiftPopWindow_EventArgs) event);
            }



        }
    }

    public void bindEvent(PKController target) {
        // compareAndSet lets only the first bindEvent add the two subscriptions. A second call
        // does nothing, so each event is delivered once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
			
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_showPkSendGiftPopWindow_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
