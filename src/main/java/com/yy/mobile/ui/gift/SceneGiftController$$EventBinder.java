/*
 * Routes web-view act window open and close bus events to a SceneGiftController. bindEvent stores
 * the target and subscribes the shared consumer to both types on the default RxBus, and
 * projectEventConsume calls closeActWindow or openActWindow according to the event's type while
 * invoke is true.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;

public class SceneGiftController$$EventBinder extends EventProxy<SceneGiftController> {
    public void projectEventConsume(Object targetEvent) {
        if (invoke.get()) {
            if (targetEvent instanceof IWebViewClient_closeActWindow_EventArgs) {
                ((SceneGiftController) target).closeActWindow((IWebViewClient_closeActWindow_EventArgs) targetEvent);
            }
            if (targetEvent instanceof IWebViewClient_openActWindow_EventArgs) {
                ((SceneGiftController) target).openActWindow((IWebViewClient_openActWindow_EventArgs) targetEvent);
            }
        }
    }

    @Override
    public void bindEvent(SceneGiftController targetIn) {
        // compareAndSet lets only one call subscribe while unbound, and each returned subscription
        // is kept in mSniperDisposableList.
        if (invoke.compareAndSet(false, true)) {
            target = targetIn;
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_openActWindow_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }
}
