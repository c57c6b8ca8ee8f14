/*
 * Connects a WebViewPopupController to the default RxBus. bindEvent stores the target once and
 * subscribes three event types, all feeding the same mProjectConsumer. projectEventConsume then
 * dispatches each incoming object by its runtime type to the matching controller method. The
 * shared invoke flag gates both sides: events are forwarded only while it is set.
 */
package com.yy.mobile.ui.webview;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yymobile.event.keyboard.KayBoardStateChangeEventArgs;

public  class WebViewPopupController$$EventBinder extends EventProxy<WebViewPopupController> {
    public WebViewPopupController$$EventBinder() {}
    @Override
    public void projectEventConsume(Object eventObj) {
        // Events that arrive while invoke is false are dropped without reaching the controller.
        // The three checks are independent ifs rather than an else chain, so each test is made for
        // every event.
        if (invoke.get()) {
            if (eventObj instanceof IWebViewClient_openActWindow_EventArgs) {
                ((WebViewPopupController) target).openActWindow(
                (IWebViewClient_openActWindow_EventArgs) eventObj);
            }
            if (eventObj instanceof IWebViewClient_closeActWindow_EventArgs) {
                ((WebViewPopupController) target).closeActWindow(
                (IWebViewClient_closeActWindow_EventArgs) eventObj);
            }
            if (eventObj instanceof KayBoardStateChangeEventArgs) {
                ((WebViewPopupController) target).onChatInputSwitch(
                (KayBoardStateChangeEventArgs) eventObj);
            }
        }
    }
    @Override
    public void bindEvent(WebViewPopupController target) {
        // compareAndSet sets the flag and binds in one atomic step, so a second bindEvent call
        // while the flag is already set does not subscribe again or replace the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = (WebViewPopupController) target;
            // Each subscription's Disposable is kept in mSniperDisposableList so the subscriptions
            // can be released together later.
            mSniperDisposableList.add(RxBus.getDefault()
            .register(IWebViewClient_openActWindow_EventArgs.class, true)
            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
            .register(IWebViewClient_closeActWindow_EventArgs.class, true)
            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
            .register(KayBoardStateChangeEventArgs.class, true)
            .subscribe(mProjectConsumer));
        }
    }
}
