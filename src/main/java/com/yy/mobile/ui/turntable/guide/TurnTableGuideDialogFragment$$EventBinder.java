/*
 * Routes close-window events from the RxBus to a TurnTableGuideDialogFragment's closeActWindow.
 * bindEvent subscribes only when invoke flips from false to true, so repeated binds do not stack
 * subscriptions. projectEventConsume forwards events only while invoke is true.
 */
package com.yy.mobile.ui.turntable.guide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;

public class TurnTableGuideDialogFragment$$EventBinder extends EventProxy<TurnTableGuideDialogFragment> {
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IWebViewClient_closeActWindow_EventArgs) {
                ((TurnTableGuideDialogFragment) target).closeActWindow((IWebViewClient_closeActWindow_EventArgs) event);
            }
        }
    }

    public void bindEvent(TurnTableGuideDialogFragment target) {
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

}
