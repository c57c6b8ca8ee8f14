/*
 * Connects a WeekTaskAccess instance to two event buses. bindEvent subscribes one stream per event
 * type, sending the default bus's types to projectEventConsume and the plug-in bus's types to
 * pluginEventConsume. Each consumer checks the inherited invoke flag, tests the event against
 * every type in turn, and calls the matching handler on target with the cast event. All
 * subscriptions go into mSniperDisposableList, so disposing that list ends delivery.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.entlive.events.ChannelPkMarqueeMessage;
import com.duowan.mobile.entlive.events.ICavalierClient_onComboTaskBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsueTaskMessageMarquee_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsumeTaskFinish_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onNComboTaskFinishRsp_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onTailLightBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleEnterBroadCast_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComboTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskEnterChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskRewardAnimationEnd_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onToBeNobleByKnight_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.mobile.ui.nobleSeat.event.ContributionFirstChangedEvent;

/**
 * Routes the 30 bus events of WeekTaskAccess to its handlers while it is bound: the default bus
 * (RxBus.getDefault()) and the plug-in's bus, as each handler's @BusEvent says; unsynced handlers
 * get theirs later on the main thread.
 */
public class WeekTaskAccess$$EventBinder extends EventProxy<WeekTaskAccess> {
    /**
     * Receives every event from the default-bus subscriptions. The checks are separate ifs, not
     * else-ifs, so an event that is an instance of more than one listed type reaches each matching
     * handler, in the order written here.
     */
    @Override
    public void projectEventConsume(Object event) {
        // invoke is false until bindEvent sets it. While it is false, every event is dropped,
        // including one still queued when the flag is cleared.
        if (!invoke.get()) {
            return;
        }
        // Each check casts only after its own instanceof, so a type missing from this list is
        // silently ignored, never mis-cast.
        if (event instanceof ICavalierClient_onTaskNickGuid_EventArgs) {
            target.onTaskNickGuid((ICavalierClient_onTaskNickGuid_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onTaskFinish_EventArgs) {
            target.onTaskFinish((ICavalierClient_onTaskFinish_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onTaskReward_EventArgs) {
            target.onTaskReward((ICavalierClient_onTaskReward_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onTaskRewardAnimationEnd_EventArgs) {
            target.onTaskRewardAnimationEnd((ICavalierClient_onTaskRewardAnimationEnd_EventArgs) event);
        }
        // Leaving and joining a channel are separate types with separate handlers; nothing here
        // pairs them or orders them.
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) {
            target.onSlideFunctionComponentStateChanged((IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) event);
        }
        // Login, logout and kick-off arrive as three separate types, each with its own handler.
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
        }
        if (event instanceof IAuthClient_onLogout_EventArgs) {
            target.onLogout((IAuthClient_onLogout_EventArgs) event);
        }
        if (event instanceof IAuthClient_onKickOff_EventArgs) {
            target.onKickOff((IAuthClient_onKickOff_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onComboTaskFinish_EventArgs) {
            target.onComboTaskFinish((ICavalierClient_onComboTaskFinish_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onComsueTaskMarquee_EventArgs) {
            target.onComsueTaskMarquee((ICavalierClient_onComsueTaskMarquee_EventArgs) event);
        }
        // onShowRevenueMarque is overloaded. This call takes the default bus's revenue marquee,
        // while the plug-in bus's ChannelPkMarqueeMessage reaches the other overload.
        if (event instanceof IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs) {
            target.onShowRevenueMarque((IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs) event);
        }
        // Entering a channel and joining it successfully are separate default-bus types. The
        // matching finish type, onComsumeTaskFinish, comes only from the plug-in bus.
        if (event instanceof ICavalierClient_onComsumeTaskEnterChannel_EventArgs) {
            target.onComsumeTaskEnterChannel((ICavalierClient_onComsumeTaskEnterChannel_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs) {
            target.onComsumeTaskJoinChannelSuccess((ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onRewardWebViewIsClose_EventArgs) {
            target.onRewardWebViewIsClose((ICavalierClient_onRewardWebViewIsClose_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onToBeNobleByKnight_EventArgs) {
            target.onToBeNobleByKnight((ICavalierClient_onToBeNobleByKnight_EventArgs) event);
        }
        // EarnigCommonRxEvent goes to commonNoticeEvents, whose name does not follow the event
        // type.
        if (event instanceof EarnigCommonRxEvent) {
            target.commonNoticeEvents((EarnigCommonRxEvent) event);
        }
        // This is the last default-bus type. A type subscribed in bindEvent but not tested here
        // would be received and dropped.
        if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
            target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
        }
    }

    /**
     * Follows the same pattern as projectEventConsume for the types subscribed on the plug-in bus.
     * Each stream feeds only one consumer, so a type listed in one method never reaches the other.
     */
    @Override
    public void pluginEventConsume(Object event) {
        // The same shared invoke flag as the default-bus consumer, so both buses stop delivering
        // together.
        if (!invoke.get()) {
            return;
        }
        // The tail-light broadcast is handled by onTailLightDialogRsp.
        if (event instanceof ICommonTipClient_onTailLightBroadcast_EventArgs) {
            target.onTailLightDialogRsp((ICommonTipClient_onTailLightBroadcast_EventArgs) event);
        }
        if (event instanceof ITurnChairClient_onTurnChairBroadcast_EventArgs) {
            target.onTurnChairBroadcast((ITurnChairClient_onTurnChairBroadcast_EventArgs) event);
        }
        // Gift combo finishing and the combo type state are separate types, each with its own
        // handler.
        if (event instanceof IGiftComboClient_onComboFinish_EventArgs) {
            target.onComboFinish((IGiftComboClient_onComboFinish_EventArgs) event);
        }
        if (event instanceof IGiftComboClient_onGiftComboTypeState_EventArgs) {
            target.onGiftComboTypeState((IGiftComboClient_onGiftComboTypeState_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onComboTaskBroadcast_EventArgs) {
            target.onComboTaskBroadcast((ICavalierClient_onComboTaskBroadcast_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onComsueTaskMessageMarquee_EventArgs) {
            target.onComsueTaskMessageMarquee((ICavalierClient_onComsueTaskMessageMarquee_EventArgs) event);
        }
        // ContributionFirstChangedEvent is handled by onContributionBestChanged.
        if (event instanceof ContributionFirstChangedEvent) {
            target.onContributionBestChanged((ContributionFirstChangedEvent) event);
        }
        // This is the ChannelPkMarqueeMessage overload of onShowRevenueMarque, separate from the
        // default bus's revenue marquee.
        if (event instanceof ChannelPkMarqueeMessage) {
            target.onShowRevenueMarque((ChannelPkMarqueeMessage) event);
        }
        if (event instanceof INNobleClient_onNobleEnterBroadCast_EventArgs) {
            target.onNobleEnterBroadCast((INNobleClient_onNobleEnterBroadCast_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onComsumeTaskFinish_EventArgs) {
            target.onComsumeTaskFinish((ICavalierClient_onComsumeTaskFinish_EventArgs) event);
        }
        // This is the last plug-in type. It runs only when bindEvent found the plug-in bus to be
        // an RxBus.
        if (event instanceof ICavalierClient_onNComboTaskFinishRsp_EventArgs) {
            target.onNComboTaskFinishRsp((ICavalierClient_onNComboTaskFinishRsp_EventArgs) event);
        }
    }

    /**
     * compareAndSet makes binding happen once. A second bindEvent while bound, even with another
     * target, changes nothing and adds no subscriptions.
     */
    @Override
    public void bindEvent(WeekTaskAccess target) {
        if (invoke.compareAndSet(false, true)) {
            // target is set before any subscription, so an event delivered while subscribing
            // already finds it.
            this.target = target;
            // Every subscription is kept in mSniperDisposableList so it can be disposed later. All
            // default-bus streams feed mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskNickGuid_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinish_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskReward_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskRewardAnimationEnd_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComboTaskFinish_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComsueTaskMarquee_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComsumeTaskEnterChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onRewardWebViewIsClose_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onToBeNobleByKnight_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // These two types are registered with a single flag, while every other type passes
            // two. The flags keep whatever meaning RxBus.register gives them.
            mSniperDisposableList.add(RxBus.getDefault().register(EarnigCommonRxEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plug-in bus is looked up by name and used only if it is an RxBus. If the lookup
            // returns null or another type, none of the eleven plug-in types is subscribed and
            // pluginEventConsume never runs. The nineteen default-bus types still work either way.
            if (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The bus is fetched again for the cast; the check above has just shown that it is
                // an RxBus.
                RxBus pluginBus = (RxBus) EventApi.getPluginBus("plugin_pluginunionlive");
                // Plug-in subscriptions feed mPluginConsumer, so these types reach
                // pluginEventConsume and never projectEventConsume.
                mSniperDisposableList.add(pluginBus.register(ICommonTipClient_onTailLightBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(ITurnChairClient_onTurnChairBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(IGiftComboClient_onComboFinish_EventArgs.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(IGiftComboClient_onGiftComboTypeState_EventArgs.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(ICavalierClient_onComboTaskBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(ICavalierClient_onComsueTaskMessageMarquee_EventArgs.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(ContributionFirstChangedEvent.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(ChannelPkMarqueeMessage.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(INNobleClient_onNobleEnterBroadCast_EventArgs.class, true, true).subscribe(mPluginConsumer));
                mSniperDisposableList.add(pluginBus.register(ICavalierClient_onComsumeTaskFinish_EventArgs.class, true, true).subscribe(mPluginConsumer));
                // Plug-in subscriptions share mSniperDisposableList with the default-bus ones, so
                // one disposal ends delivery from both buses.
                mSniperDisposableList.add(pluginBus.register(ICavalierClient_onNComboTaskFinishRsp_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
