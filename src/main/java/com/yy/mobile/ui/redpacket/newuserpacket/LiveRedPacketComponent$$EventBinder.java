/*
 * Routes login-succeeded events from RxBus to one LiveRedPacketComponent. bindEvent stores the
 * target and subscribes once. projectEventConsume forwards matching events to onLoginSucceed, but
 * only while the invoke flag is set.
 */
package com.yy.mobile.ui.redpacket.newuserpacket;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;

/***
 *  Event Process for LiveRedPacketComponent.class
 */
public class LiveRedPacketComponent$$EventBinder extends EventProxy<LiveRedPacketComponent> {

    @SuppressWarnings({"all"})
	@Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)(event));
                return;
            }
        }
    }

    @SuppressWarnings({"all"})
	@Override
    public void bindEvent(LiveRedPacketComponent target) {
        // compareAndSet turns repeated bindEvent calls into no-ops while the flag stays true, so
        // the subscription is never added twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
