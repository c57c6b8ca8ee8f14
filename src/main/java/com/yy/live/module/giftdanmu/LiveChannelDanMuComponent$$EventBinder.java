/*
 * Routes PK start and stop bus events to a LiveChannelDanMuComponent. bindEvent stores the target
 * and registers both event types with RxBus. projectEventConsume then forwards each event to
 * onPKStart or onPKStop while the invoke flag is set, and drops events when the flag is false.
 */
package com.yy.live.module.giftdanmu;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class LiveChannelDanMuComponent$$EventBinder extends EventProxy<LiveChannelDanMuComponent> {
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if(event instanceof IPKClient_onPKStart_EventArgs) {
                ((LiveChannelDanMuComponent)target).onPKStart((IPKClient_onPKStart_EventArgs)event);
            }

            if(event instanceof IPKClient_onPKStop_EventArgs) {
                ((LiveChannelDanMuComponent)target).onPKStop((IPKClient_onPKStop_EventArgs)event);
            }

        }
    }

    @Override
    public void bindEvent(LiveChannelDanMuComponent target) {
        // compareAndSet lets binding happen once per binder, so a second call neither replaces the
        // target nor adds duplicate subscriptions.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
        }

    }
}
