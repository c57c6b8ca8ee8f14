/*
 * Routes bus events to a TreasureModule: twelve event types from the default RxBus and two from
 * the bus registered under the name plugin_pluginunionlive. bindEvent subscribes to all of them
 * once, keeping each subscription in mSniperDisposableList, with default-bus subscriptions using
 * mProjectConsumer and plugin-bus ones using mPluginConsumer. projectEventConsume and
 * pluginEventConsume match each event by type and call the module's handler for it. Nothing is
 * forwarded while the invoke flag is false.
 */
package com.yy.live.module.treasure;

import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;

public class TreasureModule$$EventBinder extends EventProxy<TreasureModule> {

    /**
     * Each type check is its own if rather than an else-if chain, so every event is tested against
     * the whole list and every matching handler is called.
     */
    public void projectEventConsume(Object event) {
        // While invoke is false, events of every type here are ignored even if their subscriptions
        // still exist.
        if (invoke.get()) {
            if (event instanceof ITrueLoveClient_onQueryAnchorRoomId_EventArgs) {
                ((TreasureModule) target).onQueryAnchorRoomId((ITrueLoveClient_onQueryAnchorRoomId_EventArgs) event);
            }
            if (event instanceof ITrueLoveClient_openTreasure_EventArgs) {
                ((TreasureModule) target).openTreasure((ITrueLoveClient_openTreasure_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((TreasureModule) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
            if (event instanceof ITrueLoveClient_onAllTloveAnchor_EventArgs) {
                ((TreasureModule) target).onAllTloveAnchor((ITrueLoveClient_onAllTloveAnchor_EventArgs) event);
            }
            if (event instanceof ITrueLoveClient_onQueryMobPushRsp_EventArgs) {
                ((TreasureModule) target).onQueryMobPushRsp((ITrueLoveClient_onQueryMobPushRsp_EventArgs) event);
            }
            if (event instanceof ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs) {
                ((TreasureModule) target).onQueryLumMaiPushRsp((ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs) event);
            }
            if (event instanceof ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs) {
                ((TreasureModule) target).onQueryTreasureFirstSignIn((ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs) event);
            }
            // Leaving the channel is forwarded like any other event; the binder itself does not
            // unbind or clear the target here.
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((TreasureModule) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }
            if (event instanceof ITrueLoveClient_onQueryIsTLOverDue_EventArgs) {
                ((TreasureModule) target).onQueryIsTLOverDue((ITrueLoveClient_onQueryIsTLOverDue_EventArgs) event);
            }
            if (event instanceof ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs) {
                ((TreasureModule) target).onQueryLoveAddPointNotify((ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs) event);
            }
            // Touch clear-screen events go to onSwipeLandScape, whose name differs from the event
            // type's name.
            if (event instanceof ITouchClearScreen_EventArgs) {
                ((TreasureModule) target).onSwipeLandScape((ITouchClearScreen_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                ((TreasureModule) target).updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) event);
            }
        }
    }

    /**
     * Matches only the follow-result and hide-other-tips types, the two that bindEvent subscribes
     * on the plugin bus.
     */
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IProgramInfoClient_onFollowResult_EventArgs) {
                ((TreasureModule) target).onFollowResult((IProgramInfoClient_onFollowResult_EventArgs) event);
            }
            if (event instanceof ICommonTipClient_onHideOtherTips_EventArgs) {
                ((TreasureModule) target).onHideOtherTips((ICommonTipClient_onHideOtherTips_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(TreasureModule target) {
        // Only the call that flips invoke from false to true sets the target and subscribes; a
        // repeat call while bound changes nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Unlike the default-bus registrations below, this one passes a single flag; keep each
            // event type's flag form as it is when editing this list.
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryAnchorRoomId_EventArgs.class,
                    true)
                    .subscribe(mProjectConsumer));
            // Adding an event type needs both a registration here and a matching instanceof branch
            // in projectEventConsume; without the branch the event is received but never handled.
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_openTreasure_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            // Channel join, leave and mic-queue events come from the same default bus as the
            // true-love events and share mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onAllTloveAnchor_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryMobPushRsp_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryIsTLOverDue_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class,
                    true, true)
                    .subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and used only if it exists and is an RxBus;
            // otherwise the follow-result and hide-other-tips handlers are never called through
            // this binder.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Subscribed with mPluginConsumer, keeping plugin-bus events apart from the
                // default-bus consumer.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IProgramInfoClient_onFollowResult_EventArgs.class,
                        true)
                        .subscribe(mPluginConsumer));
            }
            // The lookup and checks are repeated for each plugin event type, so each plugin
            // subscription rests on its own check at bind time.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ICommonTipClient_onHideOtherTips_EventArgs.class,
                        true, true)
                        .subscribe(mPluginConsumer));
            }
        }
    }
}
