/*
 * Routes bus events to a SceneBannerController. bindEvent stores the target and subscribes one
 * shared consumer, mProjectConsumer, to six event types on the default RxBus. projectEventConsume
 * checks an incoming event's runtime type and calls the matching handler on the target. The invoke
 * flag gates both sides: only a bindEvent call made while it is false subscribes, and events are
 * ignored while it is false.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

public class SceneBannerController$$EventBinder extends EventProxy<SceneBannerController> {
    public void projectEventConsume(Object targetEvent) {
        // Events are dropped unless the binder is active; invoke becomes true in bindEvent.
        if (invoke.get()) {
            // These are independent ifs rather than else-ifs, so an object that is an instance of
            // several of these types would be passed to each matching handler in turn.
            if (targetEvent instanceof IGiftUIListener_onGiftUICreated_EventArgs) {
                ((SceneBannerController) target).onGiftUICreated((IGiftUIListener_onGiftUICreated_EventArgs) targetEvent);
            }
            if (targetEvent instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
                ((SceneBannerController) target).onGiftUIShow((IGiftUIListener_onGiftUIShow_EventArgs) targetEvent);
            }
            if (targetEvent instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
                ((SceneBannerController) target).onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) targetEvent);
            }
            if (targetEvent instanceof IPKClient_onPKStart_EventArgs) {
                ((SceneBannerController) target).onPKStart((IPKClient_onPKStart_EventArgs) targetEvent);
            }
            if (targetEvent instanceof IPKClient_onPKStop_EventArgs) {
                ((SceneBannerController) target).onPKStop((IPKClient_onPKStop_EventArgs) targetEvent);
            }
            // Query results come back through this branch, including the cached scene type that
            // the controller posts to the bus itself.
            if (targetEvent instanceof ScenePacketQueryNotifyEventArgs) {
                ((SceneBannerController) target).onQueryScenePacketInfo((ScenePacketQueryNotifyEventArgs) targetEvent);
            }
        }
    }

    @Override
    public void bindEvent(SceneBannerController targetIn) {
        // compareAndSet lets only the first call subscribe while unbound, so binding twice does
        // not register the handlers twice.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before subscribing because a delivered event is cast to it and
            // calls it.
            target = targetIn;
            // The same consumer serves all six types, and each returned subscription is kept in
            // mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
        }
    }
}
