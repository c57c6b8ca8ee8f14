/*
 * Routes WebViewPopupComponentDismissEvent from the default RxBus to the controller's
 * onOldWebDismiss. The invoke flag lets bindEvent subscribe only on its first call, and the
 * subscription is kept in the inherited disposable list.
 */
package com.yy.mobile.ui.guess.controller

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.ui.webview.event.WebViewPopupComponentDismissEvent

class `EntertaimentSportGuessController$$EventBinder` :EventProxy<EntertaimentSportGuessController>(){

    override fun bindEvent(target: EntertaimentSportGuessController) {
        if(invoke.compareAndSet(false,true)){
            this.target = target
            val disposable  = RxBus.getDefault()
            .register(WebViewPopupComponentDismissEvent::class.java, true)
            .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable)
            }
    }

    /**
     * Forwards an event only while invoke is true and the event has the expected type; everything
     * else is ignored.
     */
    override fun projectEventConsume(it:Any?){
            if(invoke.get() && it is WebViewPopupComponentDismissEvent){
                (target as EntertaimentSportGuessController).onOldWebDismiss(it)
            }
        }
}
