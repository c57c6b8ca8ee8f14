/*
 * Routes bus events to a RichTopAccess instance by their type. bindEvent, guarded by the inherited
 * invoke flag, stores the target once and makes six subscriptions on the default RxBus, which feed
 * mProjectConsumer. It also subscribes to eight event types on the bus named
 * plugin_pluginunionlive, which feed mPluginConsumer. projectEventConsume and pluginEventConsume
 * test each event against the types handled for their bus and call the matching RichTopAccess
 * method. Both drop every event while invoke is false, so nothing reaches the target before
 * bindEvent has run.
 */
package com.yy.mobile.ui.richtop;

import com.duowan.mobile.entlive.events.IAdvertisementClient_removeAd_EventArgs;
import com.duowan.mobile.entlive.events.IAdvertisementClient_updateAd_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryHourRankInfoRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryLiveCountError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryLiveCountRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryWeekTotalRsp_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;

/**
 * The fields invoke, target, mSniperDisposableList, mProjectConsumer and mPluginConsumer come from
 * EventProxy, and target is cast to RichTopAccess at each call.
 */
public class RichTopAccess$$EventBinder extends EventProxy<RichTopAccess> {

    @Override
    public void projectEventConsume(Object event) {
        // The type checks are separate if statements rather than else-if, so every branch an event
        // matches runs, in the order written.
        if (invoke.get()) {

            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((RichTopAccess)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
            }

            // The leaveCurrentChannel event type matches this branch and the one two checks below,
            // so a single such event calls onLeaveCurrentChannel and then leaveCurrentChannel.
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((RichTopAccess)target).onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
            }

            if (event instanceof ITrueLoveClient_onQueryAnchorRoomId_EventArgs) {
                ((RichTopAccess)target).onQueryAnchorRoomId((ITrueLoveClient_onQueryAnchorRoomId_EventArgs)event);
            }

            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((RichTopAccess)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
            }

            if (event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                ((RichTopAccess)target).updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)event);
            }

            // A kick-off is handled like any other project-side event, with no extra guard beyond
            // the invoke check above.
            if (event instanceof IAuthClient_onKickOff_EventArgs) {
                ((RichTopAccess)target).onKickOff((IAuthClient_onKickOff_EventArgs)event);
            }

        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Only the eight plugin-bus types are tested here, so an event of a project-side type
        // passed to this method calls nothing.
        if (invoke.get()) {

            if (event instanceof IRichTopClient_onQueryHourRankInfoRsp_EventArgs) {
                ((RichTopAccess)target).onQueryHourRankInfoRsp((IRichTopClient_onQueryHourRankInfoRsp_EventArgs)event);
            }

            // Ad updates and ad removals arrive as distinct event types and go to separate
            // handlers, updateAd and removeAd.
            if (event instanceof IAdvertisementClient_updateAd_EventArgs) {
                ((RichTopAccess)target).updateAd((IAdvertisementClient_updateAd_EventArgs)event);
            }

            if (event instanceof IAdvertisementClient_removeAd_EventArgs) {
                ((RichTopAccess)target).removeAd((IAdvertisementClient_removeAd_EventArgs)event);
            }

            if (event instanceof IWeekStarClient_onWeekStarRankRsp_EventArgs) {
                ((RichTopAccess)target).onWeekStarRankRsp((IWeekStarClient_onWeekStarRankRsp_EventArgs)event);
            }

            if (event instanceof IRichTopClient_onQueryWeekTotalRsp_EventArgs) {
                ((RichTopAccess)target).onQueryWeekTotalRsp((IRichTopClient_onQueryWeekTotalRsp_EventArgs)event);
            }

            // A live-count reply and a live-count error are separate types, each with its own
            // handler, so the target learns of a failure only through onQueryLiveCountError.
            if (event instanceof IRichTopClient_onQueryLiveCountRsp_EventArgs) {
                ((RichTopAccess)target).onQueryLiveCountRsp((IRichTopClient_onQueryLiveCountRsp_EventArgs)event);
            }

            if (event instanceof IRichTopClient_onQueryLiveCountError_EventArgs) {
                ((RichTopAccess)target).onQueryLiveCountError((IRichTopClient_onQueryLiveCountError_EventArgs)event);
            }

            // Week-star rank notifications use their own handler, apart from the week-star rank
            // replies checked above.
            if (event instanceof IWeekStarClient_onWeekStarRankNotify_EventArgs) {
                ((RichTopAccess)target).onWeekStarRankNotify((IWeekStarClient_onWeekStarRankNotify_EventArgs)event);
            }

        }
    }

    @Override
    public void bindEvent(RichTopAccess target) {
        // If invoke is already true, the whole call does nothing, so a second bindEvent neither
        // replaces target nor adds subscriptions.
        if(invoke.compareAndSet(false,true)){
            // The target is stored before any subscription is made, so the consumers attached
            // below find it set.
            this.target = target;
            // Each Disposable is kept in mSniperDisposableList, the only reference this class
            // holds to its subscriptions.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryAnchorRoomId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));

            // Each plugin subscription looks the bus up by name again and is skipped when that bus
            // is absent or is not an RxBus. A skipped type then never reaches pluginEventConsume,
            // while the default-bus subscriptions stay in place.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The cast to RxBus is reached only after the instanceof check, and it lets
                // register be called on the bus returned by EventApi.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryHourRankInfoRsp_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IAdvertisementClient_updateAd_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IAdvertisementClient_removeAd_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Week-star rank replies are subscribed here, and the notifications that share
                // that handler family are subscribed last, below.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IWeekStarClient_onWeekStarRankRsp_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryWeekTotalRsp_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The live-count reply and error types get separate subscriptions, so a missing
                // plugin bus drops both of them together.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryLiveCountRsp_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryLiveCountError_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // This is the last plugin subscription, and all eight go through the same null and
                // type check on the bus named plugin_pluginunionlive.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IWeekStarClient_onWeekStarRankNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }
    }

}
