/*
 * Routes bus events to an AnswerCardModule. bindEvent subscribes four event types on the default
 * RxBus with mProjectConsumer and three types on the Live plugin bus with mPluginConsumer. Those
 * same types are the ones projectEventConsume and pluginEventConsume check before calling the
 * matching module method. The invoke flag is set by the first bindEvent and checked before every
 * dispatch, so events arriving while it is false are dropped. All subscriptions are kept in
 * mSniperDisposableList.
 */
package com.yy.live.module.pullperson;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yymobile.core.pullperson.AnswerCardEntity;
import com.yymobile.core.pullperson.AnswerCardPushTuWebEventArgs;

public class AnswerCardModule$$EventBinder extends EventProxy<AnswerCardModule> {


    public void projectEventConsume(Object event) {
        // Ignores events while the binder is not bound.
        if (!invoke.get()) {
            return;
        }
        // Main-bus events: web dialog dismissed, chat input shown, chat emotion panel dismissed
        // and current channel left, each checked separately.
        if (event instanceof IMobileLiveClient_onDismissWebDialog_EventArgs) {
            target.onDismissWebDialog((IMobileLiveClient_onDismissWebDialog_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
            target.onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
            target.onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }


    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Live-bus events: commands from the page, card state entities and data pushed to the
        // page.
        if (event instanceof AnswerCardEventArgs) {
            target.listenJsInterface((AnswerCardEventArgs) event);
        }
        if (event instanceof AnswerCardEntity) {
            target.onGetAnswerCardState((AnswerCardEntity) event);
        }
        if (event instanceof AnswerCardPushTuWebEventArgs) {
            target.refreshJSWithData((AnswerCardPushTuWebEventArgs) event);
        }
    }


    @Override
    public void bindEvent(AnswerCardModule target) {
        // Only the first call stores the target and registers; later calls, even with another
        // target, change nothing while invoke stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription goes into mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onDismissWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            // Each plugin type is registered only if the Live bus exists and is an RxBus;
            // otherwise the module receives none of the Live events.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(AnswerCardEventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(AnswerCardEntity.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(AnswerCardPushTuWebEventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

}
