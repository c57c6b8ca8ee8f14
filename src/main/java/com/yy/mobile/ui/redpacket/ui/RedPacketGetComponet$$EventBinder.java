/*
 * Connects a RedPacketGetComponet to seven events from two buses. Two chat-emotion events, chat
 * input shown and emotion component dismissed, come from the default RxBus through
 * mProjectConsumer into projectEventConsume. Five red-packet events, click area detection, grab
 * response, grab error, loading and soft keyboard visibility, come from the plugin bus through
 * mPluginConsumer into pluginEventConsume. Each consume method checks the event's class and passes
 * it to the handler of the same name on the bound target. bindEvent must run first, because it
 * sets both the target and the invoke flag the consume methods check.
 */
package com.yy.mobile.ui.redpacket.ui;

import com.duowan.mobile.entlive.events.IRedPacketClient_onClickAreaDetection_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onLoading_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSoftKeyboardVisibie_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;

public class RedPacketGetComponet$$EventBinder extends EventProxy<RedPacketGetComponet> {

    /**
     * Gets events from the default bus only. While invoke is false every event is ignored, so
     * nothing reaches a target that is not bound.
     */
    public void projectEventConsume(Object __target) {
        if (invoke.get()) {
            if (__target instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                ((RedPacketGetComponet)target).onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) __target);
            }
            if (__target instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                ((RedPacketGetComponet)target).onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) __target);
            }
        }
    }

    /**
     * The class checks are separate ifs rather than an else chain. An object matching several of
     * them would reach each matching handler.
     */
    public void pluginEventConsume(Object __target) {
        if (invoke.get()) {
            if (__target instanceof IRedPacketClient_onClickAreaDetection_EventArgs) {
                ((RedPacketGetComponet)target).onClickAreaDetection((IRedPacketClient_onClickAreaDetection_EventArgs) __target);
            }
            if (__target instanceof IRedPacketClient_onGrabRedPacketRsp_EventArgs) {
                ((RedPacketGetComponet)target).onGrabRedPacketRsp((IRedPacketClient_onGrabRedPacketRsp_EventArgs) __target);
            }
            if (__target instanceof IRedPacketClient_onGrabRedPacketReqError_EventArgs) {
                ((RedPacketGetComponet)target).onGrabRedPacketReqError((IRedPacketClient_onGrabRedPacketReqError_EventArgs) __target);
            }
            if (__target instanceof IRedPacketClient_onLoading_EventArgs) {
                ((RedPacketGetComponet)target).onLoading((IRedPacketClient_onLoading_EventArgs) __target);
            }
            if (__target instanceof IRedPacketClient_onSoftKeyboardVisibie_EventArgs) {
                ((RedPacketGetComponet)target).onSoftKeyboardVisibie((IRedPacketClient_onSoftKeyboardVisibie_EventArgs) __target);
            }
        }
    }

    @Override
    public void bindEvent(RedPacketGetComponet target) {
        // compareAndSet(false, true) binds at most once per binder. A repeated call leaves the
        // existing subscriptions untouched and keeps the first target.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // The two default-bus subscriptions have no condition, unlike the plugin-bus ones
            // below.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
            // Each plugin event is guarded on its own. If the plugin bus is missing or not an
            // RxBus, only the two chat-emotion events are delivered.
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onClickAreaDetection_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onGrabRedPacketRsp_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onGrabRedPacketReqError_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onLoading_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onSoftKeyboardVisibie_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

}
