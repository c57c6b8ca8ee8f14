/*
 * Connects a MobileLiveReplayActivity to event buses so that bus events reach its handler methods.
 * bindEvent runs once per binder, guarded by the shared invoke flag. It stores the target and
 * subscribes two event types on the default RxBus and four on the bus named
 * plugin_pluginunionlive, keeping every subscription in mSniperDisposableList. projectEventConsume
 * and pluginEventConsume check the same flag and pass each event to the target method that matches
 * its runtime type, so bindEvent must run before any event is handled.
 */
package com.yy.mobile.ui.mobilelive;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onTouchPublicChat_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.bean.event.HideLoadingViewEvent;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayControlFragment_onClickClose_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_UpdateEventArgs;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_VideoAreaClick_EventArgs;

public class MobileLiveReplayActivity$$EventBinder extends EventProxy<MobileLiveReplayActivity> {
    @Override
    public void bindEvent(final MobileLiveReplayActivity target) {
        // compareAndSet flips invoke from false to true atomically, so a second or concurrent call
        // returns here without adding duplicate subscriptions or replacing the target.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onShowScreenElementsView_EventArgs.class,true,true).subscribe(mProjectConsumer));        
// Each plugin registration looks the plugin bus up again and goes ahead only if it exists and is
// an RxBus. When it is missing, the two project events are still subscribed but none of the four
// plugin events are.
mSniperDisposableList.add(RxBus.getDefault().register(IPublicChatBroadcastClient_onTouchPublicChat_EventArgs.class,true,true).subscribe(mProjectConsumer));               if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ReplayVideoFragment_VideoAreaClick_EventArgs.class,true).subscribe(mPluginConsumer));    } if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ReplayVideoFragment_UpdateEventArgs.class,true).subscribe(mPluginConsumer));    } if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(HideLoadingViewEvent.class,true).subscribe(mPluginConsumer));    } if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ReplayControlFragment_onClickClose_EventArgs.class,true).subscribe(mPluginConsumer));    }  }

    public void projectEventConsume(Object evt) {
        // Events that arrive while invoke is false are dropped, so nothing reaches target before
        // bindEvent has stored it.
        if(!invoke.get()){
            return;
        }
        if (evt instanceof IBasicFunctionClient_onShowScreenElementsView_EventArgs) {target.onShowScreenElementsView((IBasicFunctionClient_onShowScreenElementsView_EventArgs) evt);}   if (evt instanceof IPublicChatBroadcastClient_onTouchPublicChat_EventArgs) {target.onTouchPublicChat((IPublicChatBroadcastClient_onTouchPublicChat_EventArgs) evt);}   }

    public void pluginEventConsume(Object evt) {
        if(!invoke.get()){
            return;
        }
        // The checks are independent ifs, so an event matching several types would reach each
        // matching handler. The close event goes to the receiveVideoAreaClickEventArgs overload
        // that takes ReplayControlFragment_onClickClose_EventArgs.
        if (evt instanceof ReplayVideoFragment_VideoAreaClick_EventArgs) {target.receiveVideoAreaClickEventArgs((ReplayVideoFragment_VideoAreaClick_EventArgs) evt);}if (evt instanceof ReplayVideoFragment_UpdateEventArgs) {target.receiveUpdateEventArgs((ReplayVideoFragment_UpdateEventArgs) evt);}if (evt instanceof HideLoadingViewEvent) {target.receiveHideLoadingViewEventArgs((HideLoadingViewEvent) evt);}if (evt instanceof ReplayControlFragment_onClickClose_EventArgs) {target.receiveVideoAreaClickEventArgs((ReplayControlFragment_onClickClose_EventArgs) evt);}    }
}
