/*
 * Binds one ChatEmotionPopupComponent to the buses. bindEvent sets invoke from false to true,
 * keeps the host as target, and subscribes mProjectConsumer to ten event types on the default
 * RxBus and mPluginConsumer to one type on the plugin bus. Every subscription goes into
 * mSniperDisposableList. Events reach projectEventConsume or pluginEventConsume, which drop
 * everything while invoke is false and otherwise cast by instanceof and call the matching handler
 * on target. Adding an event takes both a registration in bindEvent and a branch in
 * projectEventConsume.
 */
package com.yy.mobile.ui.chatemotion;

import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.duowan.mobile.entlive.events.IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingTimesChange_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onTypeCViolationNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs;

/**
 * Routes the bus events to the bound ChatEmotionPopupComponent: ten from the project bus (all but
 * the hot words delivered at once on the poster's thread, the hot words on the main thread) and
 * the shouting times from the plug-in's bus.
 */
public class ChatEmotionPopupComponent$$EventBinder extends EventProxy<ChatEmotionPopupComponent> {
    @Override
    public void projectEventConsume(Object event) {
        // Checked on every event, so with invoke false nothing reaches the target even while
        // subscriptions still deliver.
        if (!invoke.get()) {
            return;
        }
        // Read once into a local so every branch below calls the same host.
        ChatEmotionPopupComponent t = target;
        // These are independent ifs. An event matching none of the types is ignored without
        // notice.
        if (event instanceof IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs) {
            t.onSetNobleIconPanelCallBack((IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs) {
            t.onSetNormalEmoIconCheckedChangeListener((IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs) {
            t.onSetNormalEmotionIconChecked((IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs) {
            t.onSetNobleIconEntranceCallBack((IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs) {
            t.setEmotionShownLayoutFragment((IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onAppendTextToInput_EventArgs) {
            t.onAppendTextToInput((IChatEmotionClient_onAppendTextToInput_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onSetTextToInput_EventArgs) {
            t.onSetTextToInput((IChatEmotionClient_onSetTextToInput_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onDeleteInputMsg_EventArgs) {
            t.onDeleteInputMsg((IChatEmotionClient_onDeleteInputMsg_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onTypeCViolationNotice_EventArgs) {
            t.onTypeCViolationNotice((IChatEmotionClient_onTypeCViolationNotice_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onGetSpeechList_EventArgs) {
            t.onGetSpeechList((IChatEmotionClient_onGetSpeechList_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Only the shouting-times event is handled here; any other plugin event is ignored.
        if (invoke.get() && event instanceof INNobleClient_onNobleShoutingTimesChange_EventArgs) {
            target.onNobleShoutingTimesChange((INNobleClient_onNobleShoutingTimesChange_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(ChatEmotionPopupComponent host) {
        // compareAndSet lets only the first call bind, even with two threads. Later calls return
        // at once and keep the first host.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        target = host;
        RxBus bus = RxBus.getDefault();
        // These nine share the same register flags (true, true). The speech-list event below is
        // registered with one flag only.
        Class<?>[] syncEvents = {
                IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs.class,
                IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs.class,
                IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs.class,
                IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs.class,
                IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs.class,
                IChatEmotionClient_onAppendTextToInput_EventArgs.class,
                IChatEmotionClient_onSetTextToInput_EventArgs.class,
                IChatEmotionClient_onDeleteInputMsg_EventArgs.class,
                IChatEmotionClient_onTypeCViolationNotice_EventArgs.class};
        for (Class<?> type : syncEvents) {
            // Every subscription is kept in the shared list, so they can all be disposed together.
            mSniperDisposableList.add(bus.register(type, true, true).subscribe(mProjectConsumer));
        }
        // Goes to the same project consumer, so projectEventConsume must keep its speech-list
        // branch.
        mSniperDisposableList.add(bus.register(IChatEmotionClient_onGetSpeechList_EventArgs.class, true)
                .subscribe(mProjectConsumer));
        // The plugin bus is looked up by name. If the result is not an RxBus, null included, the
        // shouting-times subscription is skipped and pluginEventConsume never runs.
        Object pluginBus = EventApi.getPluginBus("plugin_pluginunionlive");
        if (pluginBus instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) pluginBus)
                    .register(INNobleClient_onNobleShoutingTimesChange_EventArgs.class, true, true)
                    .subscribe(mPluginConsumer));
        }
    }
}
