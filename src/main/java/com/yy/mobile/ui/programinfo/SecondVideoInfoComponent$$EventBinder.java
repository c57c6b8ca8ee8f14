/*
 * Delivers second-video location events from the "plugin_pluginunionlive" plugin bus to a
 * SecondVideoInfoComponent. bindEvent stores the target and subscribes the inherited plugin
 * consumer once, guarded by the invoke flag. pluginEventConsume then forwards each matching event
 * to onSetSecondVideoMeasureUILocation while that flag stays set.
 */
package com.yy.mobile.ui.programinfo;

import com.duowan.mobile.entlive.events.ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class SecondVideoInfoComponent$$EventBinder extends EventProxy<SecondVideoInfoComponent> {

    public void pluginEventConsume(Object obj) {

        if (invoke.get() && obj instanceof ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs) {
            ((SecondVideoInfoComponent) target).onSetSecondVideoMeasureUILocation((ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs) obj);
        }
    }

    public void bindEvent(SecondVideoInfoComponent targetObj) {
        if (invoke.compareAndSet(false, true)) {
            target = targetObj;
            // The subscription is made only when the named bus exists and is an RxBus; otherwise
            // the flag and target are still set, but no events arrive.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
