/*
 * Connects a NobleSeatController to event buses: bindEvent subscribes to nine event types and the
 * two consume methods hand each matching event to the controller's handler. Five types come from
 * RxBus.getDefault() and feed mProjectConsumer; four come from the bus registered under the name
 * plugin_pluginunionlive and feed mPluginConsumer, with both consumers and the invoke flag
 * inherited from EventProxy. Each subscription's Disposable is kept in mSniperDisposableList. The
 * invoke flag both makes binding one-time and gates delivery: while it is false, both consume
 * methods ignore every event.
 */
package com.yy.mobile.ui.nobleSeat;

import com.duowan.mobile.entlive.events.IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs;
import com.duowan.mobile.entlive.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs;
import com.duowan.mobile.entlive.events.INobleSeatClient_onNobleSeatInfoRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAudienceClient_onGetAudienceList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.contribution.core.ContributionListRspEvent;

public class NobleSeatController$$EventBinder extends EventProxy<NobleSeatController> {

    /**
     * Dispatches project-bus events by type; every instanceof test runs with no else, and an event
     * of any other type is ignored. For example an IAudienceClient_onGetAudienceList_EventArgs
     * reaches onGetAudienceList and no other handler.
     */
    public void projectEventConsume(Object event) {
        if(this.invoke.get()) {
            if(event instanceof IProfileClient_onRequestProfile_EventArgs) {
                ((NobleSeatController)this.target).onRequestProfile((IProfileClient_onRequestProfile_EventArgs)event);
            }

            if(event instanceof IEntIdentityClient_onQueryNobleInfoByUids_EventArgs) {
                ((NobleSeatController)this.target).onQueryNobleInfoByUids((IEntIdentityClient_onQueryNobleInfoByUids_EventArgs)event);
            }

            if(event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((NobleSeatController)this.target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
            }

            if(event instanceof IAudienceClient_onGetAudienceList_EventArgs) {
                ((NobleSeatController)this.target).onGetAudienceList((IAudienceClient_onGetAudienceList_EventArgs)event);
            }

            if(event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                ((NobleSeatController)this.target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)event);
            }

        }
    }

    /**
     * Same dispatch for the plugin bus; a ContributionListRspEvent goes to
     * onRecieveContributionRankList.
     */
    public void pluginEventConsume(Object event) {
        if(this.invoke.get()) {
            if(event instanceof IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs) {
                ((NobleSeatController)this.target).onOnlineAudienceSuccessedNotify((IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs)event);
            }

            if(event instanceof INobleSeatClient_onNobleSeatInfoRsp_EventArgs) {
                ((NobleSeatController)this.target).onNobleSeatInfoRsp((INobleSeatClient_onNobleSeatInfoRsp_EventArgs)event);
            }

            if(event instanceof INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs) {
                ((NobleSeatController)this.target).onNobleSeatInfoRemoveRsp((INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs)event);
            }

            if(event instanceof ContributionListRspEvent) {
                ((NobleSeatController)this.target).onRecieveContributionRankList((ContributionListRspEvent)event);
            }

        }
    }

    @Override
    public void bindEvent(NobleSeatController target) {
        // compareAndSet lets only the first call bind, so a repeated bindEvent neither replaces
        // the target nor adds duplicate subscriptions.
        if(this.invoke.compareAndSet(false, true)) {
            // The target is set before any subscription exists, so an event delivered as soon as a
            // subscription is made already has a controller to reach.
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onQueryNobleInfoByUids_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAudienceClient_onGetAudienceList_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // The plugin bus is looked up by name for each type; when it is absent or not an
            // RxBus, the four plugin subscriptions are skipped and only project events reach the
            // controller.
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(INobleSeatClient_onNobleSeatInfoRsp_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Unlike the other registrations, this one passes a third argument to register.
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ContributionListRspEvent.class, true, true).subscribe(this.mPluginConsumer));
            }

        }
    }
}
