/*
 * Routes two red-packet events from the "plugin_pluginunionlive" bus to a
 * RedPacketInputPopupComponent: onHideSoftKeyboard and setRedPacketWords. bindEvent stores the
 * target and subscribes both event types to the shared mPluginConsumer. pluginEventConsume then
 * dispatches each delivered object by its runtime type.
 */
package com.yy.mobile.ui.redpacket.ui;

import com.duowan.mobile.entlive.events.IRedPacketClient_onHideSoftKeyboard_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_setRedPacketWords_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class RedPacketInputPopupComponent$$EventBinder extends EventProxy<RedPacketInputPopupComponent> {

    public void pluginEventConsume(Object o) {
        // Events are handled only while invoke is true, and only bindEvent sets it. Anything
        // delivered earlier is dropped silently.
        if(invoke.get()) {
            if (o instanceof IRedPacketClient_onHideSoftKeyboard_EventArgs){
                ((RedPacketInputPopupComponent)target).onHideSoftKeyboard((IRedPacketClient_onHideSoftKeyboard_EventArgs) o);
            } 
            if (o instanceof IRedPacketClient_setRedPacketWords_EventArgs){
                ((RedPacketInputPopupComponent)target).setRedPacketWords((IRedPacketClient_setRedPacketWords_EventArgs) o);
            } 
        }
    }

    @Override
    public void bindEvent(final RedPacketInputPopupComponent target) {
        // compareAndSet makes binding happen once: a second bindEvent call, even with another
        // target, registers nothing and keeps the first target.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            // A subscription is made only when the named bus exists and is an RxBus; otherwise
            // that event type never reaches the component. Each disposable is kept in
            // mSniperDisposableList.
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onHideSoftKeyboard_EventArgs.class, true).subscribe(mPluginConsumer));
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_setRedPacketWords_EventArgs.class, true).subscribe(mPluginConsumer));
        }
    }

}
