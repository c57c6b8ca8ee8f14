/*
 * Forwards each IEntIdentityClient_onBuyNobleBc_EventArgs from the default RxBus to
 * NobleUpdateController.onBuyNobleBc. Forwarding only happens after bindEvent has stored the
 * target and set invoke.
 */
package com.yy.live.module.noble;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;

public class NobleUpdateController$$EventBinder extends EventProxy<NobleUpdateController>
{

    public NobleUpdateController$$EventBinder()
    {
    }

    public void projectEventConsume(Object args)
    {
        if(this.invoke.get()) {
            if(args instanceof IEntIdentityClient_onBuyNobleBc_EventArgs) {
                ((NobleUpdateController)this.target).onBuyNobleBc((IEntIdentityClient_onBuyNobleBc_EventArgs)args);
            }
        }

    }


    public void bindEvent(NobleUpdateController targets)
    {
        // compareAndSet keeps repeated bindEvent calls from subscribing twice or swapping the
        // target.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = targets;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onBuyNobleBc_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
        }
    }
}
