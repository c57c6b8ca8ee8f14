/*
 * Routes bus events to a CommonWebDialogController. bindEvent stores the controller and subscribes
 * three channel and chat-input event types on the default RxBus, plus three web-dialog event types
 * on the bus registered as plugin_pluginunionlive. Each consume method type-checks an incoming
 * event and calls the matching handler on the target. The shared invoke flag gates both methods:
 * nothing is forwarded until bindEvent has set it, and a second bindEvent while it is set changes
 * nothing.
 */
package com.yy.live.module.webdialog;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yymobile.core.webdialog.CloseWebDialogEventArgs;
import com.yymobile.core.webdialog.CreateWebDialogEventArgs;
import com.yymobile.core.webdialog.UpdateWebDialogEventArgs;

public class CommonWebDialogController$$EventBinder extends EventProxy<CommonWebDialogController> {

    @Override
    public void projectEventConsume(Object event) {
        // While invoke is clear, a delivered event is ignored.
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs)
                ((CommonWebDialogController)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);

            if (event instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs)
                ((CommonWebDialogController)target).onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs)event);

            if (event instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs)
                ((CommonWebDialogController)target).onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs)event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            // Create, update and close each reach the controller's overload that takes the event
            // object, and that overload filters by uiLevel and tag before acting.
            if (event instanceof CreateWebDialogEventArgs)
                ((CommonWebDialogController)target).createCommonWebDialog((CreateWebDialogEventArgs)event);

            if (event instanceof UpdateWebDialogEventArgs)
                ((CommonWebDialogController)target).updateCommonWebDialog((UpdateWebDialogEventArgs)event);

            if (event instanceof CloseWebDialogEventArgs)
                ((CommonWebDialogController)target).closeCommonWebDialog((CloseWebDialogEventArgs)event);

        }
    }

    @Override
    public void bindEvent(CommonWebDialogController targetParams) {
        // compareAndSet lets binding happen only once while the flag stays set, so repeat calls
        // add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)){
            target = targetParams;
            // The trailing true is passed for exactly the event types whose handler has
            // @BusEvent(sync = true). The two chat-input handlers use the default and register
            // without it.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up again for each type. If it is absent or not an RxBus,
            // that type is not subscribed, and the controller then never receives create, update
            // or close events.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(CreateWebDialogEventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(UpdateWebDialogEventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(CloseWebDialogEventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }
}
