/*
 * Connects a BaseDanMuComponent to two event buses and forwards matching events to it. bindEvent
 * subscribes to the channel join and leave events on the default RxBus. It subscribes to four
 * danmu display events on the bus registered as "plugin_pluginunionlive", but only when that bus
 * exists and is an RxBus. Each subscription feeds one of the inherited consumers, and the two
 * consume methods pass events on by type to the component method of the same name. The shared
 * invoke flag gates both binding and delivery.
 */
package com.yy.mobile.ui.basicgunview;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class BaseDanMuComponent$$EventBinder extends EventProxy<BaseDanMuComponent>{

    @Override
	public void bindEvent(BaseDanMuComponent target) {
		// The compare-and-set makes binding happen at most once while invoke stays true, so a
		// repeated bindEvent call cannot add duplicate subscriptions. Every Disposable it creates
		// is kept in the inherited list.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
			// The plugin bus is looked up on each check. If it is absent or is not an RxBus, the
			// four plugin events are silently left unsubscribed, while the channel events are
			// still subscribed.
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IDanmuViewBasicClient_setDanMuLines_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IDanmuViewBasicClient_setDanMuAlpha_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}
		}
	}

    public void projectEventConsume(Object eventArgs){
        // Events that arrive after invoke has been cleared are dropped, even if their subscription
        // is still live.
        if (invoke.get()) {
            if (eventArgs instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            	((BaseDanMuComponent)target).onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) eventArgs));
            }
            if (eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            	((BaseDanMuComponent)target).leaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs));
            }
        }
    }
	/**
	 * The checks are separate ifs rather than else-ifs. Because the four event types are distinct
	 * classes, each event still reaches exactly one component method.
	 */
	public void pluginEventConsume(Object eventArgs) {
		if (invoke.get()) {
			if (eventArgs instanceof IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs) {
				((BaseDanMuComponent) target).switchShowDanmuStatus(((IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs) eventArgs));
			}
			if (eventArgs instanceof IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs) {
				((BaseDanMuComponent) target).showSurfaceDanmuStatus(((IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs) eventArgs));
			}
			if (eventArgs instanceof IDanmuViewBasicClient_setDanMuLines_EventArgs) {
				((BaseDanMuComponent) target).setDanMuLines(((IDanmuViewBasicClient_setDanMuLines_EventArgs) eventArgs));
			}
			if (eventArgs instanceof IDanmuViewBasicClient_setDanMuAlpha_EventArgs) {
				((BaseDanMuComponent) target).setDanMuAlpha(((IDanmuViewBasicClient_setDanMuAlpha_EventArgs) eventArgs));
			}
		}
	}
}
