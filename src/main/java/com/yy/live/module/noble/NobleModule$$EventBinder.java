/*
 * Routes bus events to a NobleModule. bindEvent stores the target and subscribes to eight event
 * types on the default RxBus with mProjectConsumer. When the "plugin_pluginunionlive" bus exists
 * and is an RxBus, it also subscribes to four more types there with mPluginConsumer.
 * projectEventConsume handles the same eight types and pluginEventConsume the four plugin ones:
 * each casts the event and calls the matching NobleModule handler. Both consume methods do nothing
 * while the inherited invoke flag is false, and bindEvent is the method that sets it to true.
 */
package com.yy.live.module.noble;

import com.duowan.mobile.entlive.events.IEntIdentityClient_onAppendLevelUpMsg_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onClickViewTabNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs;
import com.yymobile.core.noble.event.NobleEvent;
import com.yymobile.core.noble.event.NobleGetRebateEventArgs;
import com.yymobile.core.noble.event.NobleUpGradeBCEvent;

public class NobleModule$$EventBinder extends EventProxy<NobleModule>
{
    public NobleModule$$EventBinder()
    {
    }

    /**
     * Handles the eight default-bus types registered in bindEvent with mProjectConsumer. An object
     * matching none of them is ignored.
     */
    public void projectEventConsume(Object args)
    {
        // Events arriving while invoke is false are dropped, so the target is only called after
        // bindEvent has stored it.
        if(this.invoke.get()) {
            // The checks are separate ifs rather than else-if, so an argument that is an instance
            // of more than one listed type is passed to each matching handler in this order.
            if(args instanceof IProfileBasicClient_onClickViewTabNotify_EventArgs) {
                ((NobleModule)this.target).onClickViewTabNotify((IProfileBasicClient_onClickViewTabNotify_EventArgs)args);
            }

            if(args instanceof IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs) {
                ((NobleModule)this.target).onPersonalCreateViewSuccessedNotify((IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs)args);
            }

            if(args instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                ((NobleModule)this.target).updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)args);
            }

            if(args instanceof IGiftUIListener_onGiftUICreated_EventArgs) {
                ((NobleModule)this.target).onGiftUICreated((IGiftUIListener_onGiftUICreated_EventArgs)args);
            }

            if(args instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
                ((NobleModule)this.target).onGiftUIShow((IGiftUIListener_onGiftUIShow_EventArgs)args);
            }

            if(args instanceof NobleGetRebateEventArgs) {
                ((NobleModule)this.target).nobleGetRebate((NobleGetRebateEventArgs)args);
            }

            if(args instanceof NobleEvent) {
                ((NobleModule)this.target).onNobleModuleEvents((NobleEvent)args);
            }

            if(args instanceof IGiftUIListener_onGiftButtonClick_EventArgs) {
                ((NobleModule)this.target).giftIconClickEvent((IGiftUIListener_onGiftButtonClick_EventArgs)args);
            }
        }

    }

    /**
     * Same dispatch pattern for the four types subscribed on the plugin bus. It shares the invoke
     * gate and target with projectEventConsume.
     */
    public void pluginEventConsume(Object args)
    {
        if(this.invoke.get()) {
            if(args instanceof IGiftComboClient_onGiftComboTypeState_EventArgs) {
                ((NobleModule)this.target).onGiftComboTypeState((IGiftComboClient_onGiftComboTypeState_EventArgs)args);
            }

            if(args instanceof NobleUpGradeBCEvent) {
                ((NobleModule)this.target).onNobleUpGradeBcReceive((NobleUpGradeBCEvent)args);
            }

            if(args instanceof IEntIdentityClient_onAppendLevelUpMsg_EventArgs) {
                ((NobleModule)this.target).onAppendLevelUpMsg((IEntIdentityClient_onAppendLevelUpMsg_EventArgs)args);
            }

            if(args instanceof IGiftComboClient_onComboFinish_EventArgs) {
                ((NobleModule)this.target).onComboFinish((IGiftComboClient_onComboFinish_EventArgs)args);
            }
        }

    }

    public void bindEvent(NobleModule targets)
    {
        // compareAndSet lets only the first call while unbound go through. A repeated bindEvent
        // leaves the original target in place and adds no duplicate subscriptions.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = targets;
            // Each Disposable returned by subscribe is collected in mSniperDisposableList, so all
            // subscriptions of this binder can be released as a group.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_onClickViewTabNotify_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            // This registration uses the two-argument register overload, unlike the other
            // registrations, which pass two boolean flags.
            this.mSniperDisposableList.add(RxBus.getDefault().register(NobleGetRebateEventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(NobleEvent.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftButtonClick_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            // The plugin bus is looked up separately for each of the four types. If it is missing
            // or not an RxBus, those types are simply not subscribed, while the default-bus
            // subscriptions above still stand and invoke stays true.
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftComboClient_onGiftComboTypeState_EventArgs.class, true, true).subscribe(this
                        .mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(NobleUpGradeBCEvent.class, true, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IEntIdentityClient_onAppendLevelUpMsg_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftComboClient_onComboFinish_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
        }

    }
}
