/*
 * Connects a WebViewController to the RxBus. bindEvent stores the controller as target and
 * subscribes the shared project consumer to each event type the controller handles, keeping every
 * subscription in mSniperDisposableList. projectEventConsume takes an event object and calls the
 * controller method that matches its class. The invoke flag gates both sides: binding happens only
 * when the flag flips from false to true, and events are dispatched only while it is set. The
 * types registered in bindEvent and the checks in projectEventConsume must be kept in step, or a
 * subscribed event reaches no handler.
 */
package com.yy.mobile.ui.webview;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addTeamCompetNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;

public class WebViewController$$EventBinder extends EventProxy<WebViewController> {
    /**
     * Takes any object delivered to the subscriptions and routes it by runtime type. An object
     * matching none of the checked classes, or a null, calls nothing, since instanceof is false
     * for null.
     */
    public void projectEventConsume(Object e) {
        // Before bindEvent has succeeded, invoke is false and target is unset, so every event is
        // ignored rather than calling a method on a missing target.
        if(invoke.get()) {
        // Each type is tested in its own if rather than an else chain, so an object that is an
        // instance of several listed classes would reach every matching handler, in this order.
        if (e instanceof IWebViewClient_addNewWebLayout_EventArgs) {
          ((WebViewController) target).addNewWebLayout((IWebViewClient_addNewWebLayout_EventArgs) e);
        }
        if (e instanceof IWebViewClient_showOrHideWebByActId_EventArgs) {
          ((WebViewController) target).showOrHideWebByActId((IWebViewClient_showOrHideWebByActId_EventArgs) e);
        }
        if (e instanceof IWebViewClient_setWebViewHeight_EventArgs) {
          ((WebViewController) target).setWebViewHeight((IWebViewClient_setWebViewHeight_EventArgs) e);
        }
        if (e instanceof IWebViewClient_setWebViewWidth_EventArgs) {
          ((WebViewController) target).setWebViewWidth((IWebViewClient_setWebViewWidth_EventArgs) e);
        }
        if (e instanceof IWebViewClient_addTeamCompetNotice_EventArgs) {
          ((WebViewController) target).addTeamCompetNotice((IWebViewClient_addTeamCompetNotice_EventArgs) e);
        }
        if (e instanceof IWebViewClient_startWebByActId_EventArgs) {
          ((WebViewController) target).startWebByActId((IWebViewClient_startWebByActId_EventArgs) e);
        }
        if (e instanceof IWebViewClient_notifyDataToWeb_EventArgs) {
          ((WebViewController) target).notifyDataToWeb((IWebViewClient_notifyDataToWeb_EventArgs) e);
        }
        if (e instanceof IWebViewClient_startAct_EventArgs) {
          ((WebViewController) target).startAct((IWebViewClient_startAct_EventArgs) e);
        }
        if (e instanceof IWebViewClient_setActWebSite_EventArgs) {
          ((WebViewController) target).setActWebSite((IWebViewClient_setActWebSite_EventArgs) e);
        }
        if (e instanceof IWebViewClient_closeWebByactId_EventArgs) {
          ((WebViewController) target).closeWebByactId((IWebViewClient_closeWebByactId_EventArgs) e);
        }
        if (e instanceof IWebViewClient_updateCompetRevenueAct_EventArgs) {
          ((WebViewController) target).updateCompetRevenueAct((IWebViewClient_updateCompetRevenueAct_EventArgs) e);
        }
        if (e instanceof IWebViewClient_resWebToServer_EventArgs) {
          ((WebViewController) target).resWebToServer((IWebViewClient_resWebToServer_EventArgs) e);
        }
        if (e instanceof IWebViewClient_exeJs_EventArgs) {
          ((WebViewController) target).exeJs((IWebViewClient_exeJs_EventArgs) e);
        }
        // Channel-link, media video and chat-emotion events come from other clients' event sets
        // but are delivered to the same controller in the same way.
        if (e instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
          ((WebViewController) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) e);
        }
        if (e instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
          ((WebViewController) target).onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) e);
        }
        if (e instanceof MediaVideoViewSiteChangeEvent) {
          ((WebViewController) target).onMediaVideoViewSiteChange((MediaVideoViewSiteChangeEvent) e);
        }
        if (e instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
          ((WebViewController) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) e);
        }
        if (e instanceof IChatEmotionClient_onChatEmotionComponentShow_EventArgs) {
          ((WebViewController) target).onChatEmotionComponentShow((IChatEmotionClient_onChatEmotionComponentShow_EventArgs) e);
        }
        if (e instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
          ((WebViewController) target).onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) e);
        }
        // The pixel variant of addNewWebLayout is its own class, checked separately from the first
        // check, so each variant reaches only its own handler.
        if (e instanceof IWebViewClient_addNewWebLayoutPX_EventArgs) {
          ((WebViewController) target).addNewWebLayoutPX((IWebViewClient_addNewWebLayoutPX_EventArgs) e);
        }
        // Last check; a new event type needs both a check here and a registration in bindEvent.
        if (e instanceof IPluginCenterClient_pluginCenterViewShow_EventArgs) {
          ((WebViewController) target).pluginCenterViewShow((IPluginCenterClient_pluginCenterViewShow_EventArgs) e);
        }
        }
    }
    /**
     * Binds at most once per binder. compareAndSet lets only the first call made while invoke is
     * false set target and subscribe, so a later call, even with a different controller, changes
     * nothing.
     */
    @Override
    public void bindEvent(WebViewController target) {
        if (invoke.compareAndSet(false, true)) {
            // Target is assigned before any subscription is made, so an event delivered as soon as
            // a subscription opens finds the controller set.
            this.target = target;
        // Each subscription is kept in mSniperDisposableList, and all of them use the same
        // mProjectConsumer, so one consumer receives every type registered below.
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayout_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_showOrHideWebByActId_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewHeight_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewWidth_EventArgs.class, true).subscribe(mProjectConsumer));
        // From here most registrations pass a third true argument. The first four, and the video
        // site, chat input switch and pixel layout ones, pass only two. What these flags do lives
        // in RxBus.register, so pick the form on purpose when adding a type.
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addTeamCompetNotice_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startWebByActId_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_notifyDataToWeb_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startAct_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setActWebSite_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeWebByactId_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_updateCompetRevenueAct_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_resWebToServer_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_exeJs_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentShow_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayoutPX_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_pluginCenterViewShow_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
