/*
 * Routes bus events to a CommonWebPopupComponent. bindEvent subscribes to RxBus for the
 * close-task-dialog event type. projectEventConsume casts each delivered event and calls the
 * component's onCloseTaskWebDialog while the invoke flag is set.
 */
package com.yy.mobile.ui.utils;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class CommonWebPopupComponent$$EventBinder extends EventProxy<CommonWebPopupComponent> {

    @Override
    @SuppressWarnings("all")
    public void projectEventConsume(Object event) {
         
        if (invoke.get()) {
            CommonWebPopupComponent deleObj = (CommonWebPopupComponent) ((Object) (target));
             
            if (event instanceof com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs) {
                deleObj.onCloseTaskWebDialog((com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs) event);
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public void bindEvent(CommonWebPopupComponent target) {
        // compareAndSet lets only a call made while the flag is false register, so calling
        // bindEvent again adds no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
