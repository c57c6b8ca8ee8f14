/*
 * Routes bus events to an InvincibleDanmuController. bindEvent stores the target and subscribes to
 * five event types on the default RxBus through mProjectConsumer. When the "Live" plugin bus is an
 * RxBus, it also subscribes to the danmu state event through mPluginConsumer. Events that reach
 * projectEventConsume and pluginEventConsume are tested by type and passed to the matching handler
 * on the target. The shared invoke flag gates delivery, and the Disposables are collected in
 * mSniperDisposableList.
 */
package com.yy.live.module.InvincibleDanmu;

import com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs;
import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs;

public class InvincibleDanmuController$$EventBinder extends EventProxy<InvincibleDanmuController> {
    public void projectEventConsume(Object evt) {
    // Each type is tested with its own if, not else-if. An event that is an instance of several
    // listed types therefore reaches every matching handler.
    if (invoke.get()) {if (evt instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) evt);
    }if (evt instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
        target.onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) evt);
    }if (evt instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
        target.onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) evt);
    }if (evt instanceof WebOpenDanmuInputLayoutEventArgs) {
        target.webCallDanmuInputLayout((WebOpenDanmuInputLayoutEventArgs) evt);
    }if (evt instanceof InvincibleDanmuSendResultEventArgs) {
        target.sendDanmuResult((InvincibleDanmuSendResultEventArgs) evt);
    }}   }

    public void pluginEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
        if (event instanceof InvincibleDanmuStateEventArgs) {
            target.invincibleDanmuState((InvincibleDanmuStateEventArgs) event);
        }
    }}

    @Override
    public void bindEvent(InvincibleDanmuController target) {
        // compareAndSet makes binding atomic. Only the first call, of repeated or concurrent ones,
        // sets target and subscribes; later calls add no duplicate subscriptions.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            // The leave-channel registration passes an extra true argument that the other four
            // registrations do not.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(WebOpenDanmuInputLayoutEventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(InvincibleDanmuSendResultEventArgs.class, true).subscribe(mProjectConsumer));

            // If the Live plugin bus is absent or is not an RxBus, the state event is not
            // subscribed and invincibleDanmuState is never called.
            if(EventApi.getPluginBus("Live") != null &&EventApi.getPluginBus("Live") instanceof RxBus) {
        mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(InvincibleDanmuStateEventArgs.class, true).subscribe(mPluginConsumer));
        }}}
}
