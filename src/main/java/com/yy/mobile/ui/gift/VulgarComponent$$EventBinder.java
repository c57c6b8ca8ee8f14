/*
 * bindEvent stores the target and makes a single default-bus subscription whose events pass
 * through mProjectConsumer into projectEventConsume. That method forwards to onGiftUIHide only
 * while invoke is set and only for the hide event type, so events arriving while unbound are
 * dropped.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;

/**
 * Routes the default bus's gift-panel hide to the bound VulgarComponent, while bound.
 */
public class VulgarComponent$$EventBinder extends EventProxy<VulgarComponent> {
    @Override
    public void projectEventConsume(Object event) {
        // invoke is the bound flag that bindEvent sets; while it is false, nothing is forwarded.
        if (invoke.get()) {
            if (event instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
                ((VulgarComponent) target).onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(VulgarComponent target) {
        // Binding happens once until unBindEvent; a second bindEvent keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The subscription is kept in mSniperDisposableList so it can be disposed together
            // with any others.
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
        }
    }
}
