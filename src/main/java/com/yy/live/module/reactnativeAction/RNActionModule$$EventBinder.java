/*
 * Routes profile-response events from the app bus to an RNActionModule: bindEvent subscribes once
 * and stores the target, and projectEventConsume passes each matching event to the module's
 * onRequestProfile handler.
 */
package com.yy.live.module.reactnativeAction;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

public class RNActionModule$$EventBinder extends EventProxy<RNActionModule> {


    public void projectEventConsume(Object event) {
        // Events that arrive while the invoke flag is false are dropped, so no handler runs on an
        // unbound target.
        if(!invoke.get())return;
        if (event instanceof IProfileClient_onRequestProfile_EventArgs) {
            ((RNActionModule) target).onRequestProfile((IProfileClient_onRequestProfile_EventArgs) event);

        }
    }

    @Override
    public void bindEvent(RNActionModule target) {
        // compareAndSet makes a repeated bindEvent a no-op, so the subscription is not added
        // twice.
        if(!invoke.compareAndSet(false,true))return;
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));
    }



}
