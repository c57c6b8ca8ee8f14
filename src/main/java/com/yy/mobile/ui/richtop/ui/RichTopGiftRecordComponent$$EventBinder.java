/*
 * Routes bus events to a RichTopGiftRecordComponent. bindEvent stores the component as target and
 * subscribes three profile and noble-commission event types on the default RxBus and two rich-top
 * query event types on the "plugin_pluginunionlive" bus, keeping every subscription in
 * mSniperDisposableList. projectEventConsume and pluginEventConsume cast an incoming event to the
 * handled type it matches and call that handler on target. Both drop events while invoke is false,
 * so nothing reaches the component before bindEvent has run.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSaleNobelCommissionResp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

public class RichTopGiftRecordComponent$$EventBinder extends EventProxy<RichTopGiftRecordComponent> {
    public void projectEventConsume(Object event) {
        // The invoke flag is set only by bindEvent, so events arriving before binding are ignored
        // instead of reaching a null target.
        if (! this.invoke.get()) {
            return;
        }
        if(event instanceof IProfileClient_onRequestProfile_EventArgs){
            ((RichTopGiftRecordComponent)this.target).onRequestProfile((IProfileClient_onRequestProfile_EventArgs)event);
        }
        if(event instanceof IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs){
            ((RichTopGiftRecordComponent)this.target).onSaleNobelCommissionWarn((IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs)event);
        }
        if(event instanceof IEntIdentityClient_onSaleNobelCommissionResp_EventArgs){
            ((RichTopGiftRecordComponent)this.target).onSaleNobelCommissionResp((IEntIdentityClient_onSaleNobelCommissionResp_EventArgs)event);
        }
    }

    public void pluginEventConsume(Object event) {
        if (! this.invoke.get()) {
            return;
        }
        if(event instanceof IRichTopClient_onQueryRichTopLiveGift_EventArgs){
            ((RichTopGiftRecordComponent)this.target).onQueryRichTopLiveGift((IRichTopClient_onQueryRichTopLiveGift_EventArgs)event);
        }
        if(event instanceof IRichTopClient_onQueryRichTopError_EventArgs){
            ((RichTopGiftRecordComponent)this.target).onQueryRichTopError((IRichTopClient_onQueryRichTopError_EventArgs)event);
        }
    }

    @Override
    public void bindEvent(RichTopGiftRecordComponent target) {
        // The compare-and-set makes binding happen at most once per proxy: a second call while
        // still bound returns at once, keeping the first target and avoiding duplicate
        // subscriptions.
        if (!this.invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        this.mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class,true).subscribe(this.mProjectConsumer));
        this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs.class,true).subscribe(this.mProjectConsumer));
        this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onSaleNobelCommissionResp_EventArgs.class,true).subscribe(this.mProjectConsumer));
        // The plugin bus is subscribed only when it exists and is an RxBus; otherwise the two
        // rich-top events are silently never delivered to the component.
        if ((EventApi.getPluginBus("plugin_pluginunionlive") != null) && (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)){
            this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTopLiveGift_EventArgs.class,true).subscribe(this.mPluginConsumer));
        }
        if ((EventApi.getPluginBus("plugin_pluginunionlive") != null) && (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)){
            this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTopError_EventArgs.class,true).subscribe(this.mPluginConsumer));
        }
    }
}
