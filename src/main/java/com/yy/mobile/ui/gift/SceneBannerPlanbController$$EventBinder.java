/*
 * Routes scene packet open and close bus events to a SceneBannerPlanbController. bindEvent stores
 * the target and subscribes the shared consumer to both event types on the default RxBus, keeping
 * the subscriptions in mSniperDisposableList. projectEventConsume calls onScenePacketOpenNotify or
 * onScenePacketCloseNotify by event type and ignores events while invoke is false.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs;

public class SceneBannerPlanbController$$EventBinder extends EventProxy<SceneBannerPlanbController> {
    public void projectEventConsume(Object targetEvent) {
        if (invoke.get()) {
            if (targetEvent instanceof ScenePacketOpenNotifyEventArgs) {
                ((SceneBannerPlanbController) target).onScenePacketOpenNotify((ScenePacketOpenNotifyEventArgs) targetEvent);
            }
            if (targetEvent instanceof ScenePacketCloseNotifyEventArgs) {
                ((SceneBannerPlanbController) target).onScenePacketCloseNotify((ScenePacketCloseNotifyEventArgs) targetEvent);
            }
        }
    }

    @Override
    public void bindEvent(SceneBannerPlanbController targetIn) {
        // Only the first call made while unbound subscribes, so binding twice adds no duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = targetIn;
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketOpenNotifyEventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs.class, true, true)
                    .subscribe(mProjectConsumer));
        }
    }
}
