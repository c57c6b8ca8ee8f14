/*
 * Forwards five login and noble-identity events from the default RxBus to a NobleProfileComponet.
 * bindEvent stores the target, subscribes mProjectConsumer to each type and keeps the disposables.
 * projectEventConsume is gated by the invoke flag that bindEvent sets; it casts each event and
 * calls the matching handler on the target.
 */
package com.yy.live.module.noble;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelActFlastLightRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs;

public class NobleProfileComponet$$EventBinder extends EventProxy<NobleProfileComponet>
{
    public NobleProfileComponet$$EventBinder()
    {
    }

    public void projectEventConsume(Object args)
    {
        // Nothing is forwarded until bindEvent has flipped invoke to true and stored the target.
        // Unknown argument types fall through every check.
        if(this.invoke.get()) {
            if(args instanceof IAuthClient_onLoginSucceed_EventArgs) {
                ((NobleProfileComponet)this.target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)args);
            }

            if(args instanceof IEntIdentityClient_onNobelGrowupCardRsp_EventArgs) {
                ((NobleProfileComponet)this.target).onNobelGrowupCardRsp((IEntIdentityClient_onNobelGrowupCardRsp_EventArgs)args);
            }

            if(args instanceof IEntIdentityClient_onNobelActFlastLightRsp_EventArgs) {
                ((NobleProfileComponet)this.target).onNobelActFlastLightRsp((IEntIdentityClient_onNobelActFlastLightRsp_EventArgs)args);
            }

            if(args instanceof IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs) {
                ((NobleProfileComponet)this.target).onSetNobelActFlastLightRsp((IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs)args);
            }

            if(args instanceof IEntIdentityClient_onNobleHonourChanged_EventArgs) {
                ((NobleProfileComponet)this.target).onNobleHonourChanged((IEntIdentityClient_onNobleHonourChanged_EventArgs)args);
            }
        }

    }

    public void bindEvent(NobleProfileComponet targets)
    {
        // Only the first bind while invoke is false subscribes. Later calls keep the existing
        // target and add no second subscription for the five types.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = targets;
            // Each Disposable is kept in the shared list so the five subscriptions can be disposed
            // together.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobelActFlastLightRsp_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobleHonourChanged_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
        }

    }
}
