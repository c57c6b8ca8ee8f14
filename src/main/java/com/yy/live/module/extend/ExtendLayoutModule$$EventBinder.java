/*
 * Routes bus events to an ExtendLayoutModule. bindEvent stores the module as target and subscribes
 * to four event types on the default RxBus and one on the union-live plugin bus, keeping each
 * subscription in the disposable list. Events from the default bus go through projectEventConsume
 * and events from the plugin bus through pluginEventConsume. Both dispatch by instanceof to the
 * matching handler on the target and do nothing while the invoke flag is false.
 */
package com.yy.live.module.extend;

import com.duowan.mobile.entlive.events.IExtendLayoutClient_onToggleExtendLayout_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onToggleMoreIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showMoreIconAnim_EventArgs;

public class ExtendLayoutModule$$EventBinder extends EventProxy<ExtendLayoutModule> {
    public void projectEventConsume(Object mProjectArgs) {
        // Events that arrive while invoke is false are dropped, so the target is only called once
        // bindEvent has set it.
        if (invoke.get()) {
            // The checks are separate ifs rather than else-if, so an object matching several of
            // these types would reach each matching handler.
            if (mProjectArgs instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) mProjectArgs);
            }
            if (mProjectArgs instanceof IGiftUIListener_showMoreIconAnim_EventArgs) {
                target.showMoreIconAnim((IGiftUIListener_showMoreIconAnim_EventArgs) mProjectArgs);
            }
            if (mProjectArgs instanceof IGiftUIListener_onToggleMoreIcon_EventArgs) {
                target.onToggleMoreIcon((IGiftUIListener_onToggleMoreIcon_EventArgs) mProjectArgs);
            }
            if (mProjectArgs instanceof IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) {
                target.onSlideFunctionComponentStateChanged((IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) mProjectArgs);
            }
        }
    }

    public void pluginEventConsume(Object mProjectArgs) {
        if (invoke.get()) {
            if (mProjectArgs instanceof IExtendLayoutClient_onToggleExtendLayout_EventArgs) {
                target.onToggleExtendLayout((IExtendLayoutClient_onToggleExtendLayout_EventArgs) mProjectArgs);
            }
        }
    }

    @Override
    public void bindEvent(ExtendLayoutModule object) {
        // compareAndSet makes binding happen only once: a second call while already bound
        // subscribes nothing and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = object;
            mSniperDisposableList.add(
                RxBus.getDefault()
                     .register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true)
                     .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault()
                     .register(IGiftUIListener_showMoreIconAnim_EventArgs.class, true, true)
                     .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault()
                     .register(IGiftUIListener_onToggleMoreIcon_EventArgs.class, true, true)
                     .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault()
                     .register(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true, true)
                     .subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and subscribed only when it exists and is an
            // RxBus; otherwise toggle requests from IExtendLayoutCore never reach the module.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(
                    ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(IExtendLayoutClient_onToggleExtendLayout_EventArgs.class, true, true)
                        .subscribe(mPluginConsumer));
            }
        }
    }
}
