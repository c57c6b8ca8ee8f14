/*
 * Routes bus events to an AnchorHotGiftController. bindEvent subscribes the default RxBus to both
 * PK loser-gift events and the named plugin bus to hit-icon status events. projectEventConsume
 * tests each PK type in turn and calls the matching handler, while pluginEventConsume handles the
 * hit-icon event. The invoke flag gates both registration and delivery, so events reach the
 * controller only while it is bound.
 */
package com.yy.mobile.ui.gift.guid;

import com.duowan.mobile.entlive.events.IGiftClient_onGetStatusOfHitIcon_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class AnchorHotGiftController$$EventBinder extends EventProxy<AnchorHotGiftController> {
    public void projectEventConsume(Object arg) {
        if(invoke.get()) {
            if(arg instanceof IPKClient_pkLoserGiftInfoRsp_EventArgs) {
                ((AnchorHotGiftController)target).pkLoserGiftInfoRsp((IPKClient_pkLoserGiftInfoRsp_EventArgs)arg);
            }
            if(arg instanceof IPKClient_pkLoserGiftInfoNotify_EventArgs) {
                ((AnchorHotGiftController)target).pkLoserGiftInfoNotify((IPKClient_pkLoserGiftInfoNotify_EventArgs)arg);
            }
        }
    }

    public void pluginEventConsume(Object arg) {
        if(invoke.get()) {
            if(arg instanceof IGiftClient_onGetStatusOfHitIcon_EventArgs) {
                ((AnchorHotGiftController)target).onGetStatusOfHitIcon((IGiftClient_onGetStatusOfHitIcon_EventArgs)arg);
            }
        }
    }

    @Override
    public void bindEvent(AnchorHotGiftController t) {
        // Only the first bindEvent call while unbound registers subscriptions; repeated calls add
        // nothing.
        if (invoke.compareAndSet(false, true)) {
        target = t;
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IPKClient_pkLoserGiftInfoRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IPKClient_pkLoserGiftInfoNotify_EventArgs.class, true, true).subscribe(mProjectConsumer));

        // Without a plugin bus that is an RxBus, hit-icon status events are never subscribed.
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus) {
                mSniperDisposableList.add(((com.yy.mobile.RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onGetStatusOfHitIcon_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
        }
        }
}
