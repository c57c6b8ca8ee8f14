/*
 * Routes bus events to a RechargeTaskProgressController. bindEvent does its work only once per
 * binder, guarded by the atomic invoke flag. It stores the target and subscribes mProjectConsumer
 * to six auth and reward event types on the default RxBus. When the plugin bus for
 * plugin_pluginunionlive exists as an RxBus, it also subscribes mPluginConsumer to task-progress
 * events. Both consume methods check the same flag before dispatching by instanceof to the
 * matching handler, and all subscriptions are collected in mSniperDisposableList.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.entlive.events.ICavalierClient_onTaskProgress_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;

public class RechargeTaskProgressController$$EventBinder extends EventProxy<RechargeTaskProgressController> {
    public void projectEventConsume(Object aObj) {

        // While invoke is false, no handler is called and the event is dropped.
        if (invoke.get()) {

            // These are separate ifs rather than else-if, so an object matching several of the
            // types would reach each matching handler.
            if (aObj instanceof IAuthClient_onLogout_EventArgs) {
                ((RechargeTaskProgressController) target).onLogout((IAuthClient_onLogout_EventArgs) aObj);
            }
            if (aObj instanceof IAuthClient_onKickOff_EventArgs) {
                ((RechargeTaskProgressController) target).onKickOff((IAuthClient_onKickOff_EventArgs) aObj);
            }
            if (aObj instanceof ICavalierClient_redDotTaskReward_EventArgs) {
                ((RechargeTaskProgressController) target).redDotTaskReward((ICavalierClient_redDotTaskReward_EventArgs) aObj);
            }
            if (aObj instanceof IAuthClient_onLoginSucceed_EventArgs) {
                ((RechargeTaskProgressController) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) aObj);
            }
            if (aObj instanceof IAuthClient_onLoginFail_EventArgs) {
                ((RechargeTaskProgressController) target).onLoginFail((IAuthClient_onLoginFail_EventArgs) aObj);
            }
            if (aObj instanceof IAuthClient_onLoginCancel_EventArgs) {
                ((RechargeTaskProgressController) target).onLoginCancel((IAuthClient_onLoginCancel_EventArgs) aObj);
            }
        }
    }

    public void pluginEventConsume(Object aObj) {

        if (invoke.get()) {

            // Only task progress is handled from the plugin bus; every other event type here comes
            // from the default bus.
            if (aObj instanceof ICavalierClient_onTaskProgress_EventArgs) {
                ((RechargeTaskProgressController) target).onTaskProgress((ICavalierClient_onTaskProgress_EventArgs) aObj);
            }
        }
    }

    @Override
    public void bindEvent(RechargeTaskProgressController target) {
        // compareAndSet turns a second bindEvent call into a no-op, so a binder never subscribes
        // twice or switches target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // All six types share mProjectConsumer, so one consumer receives every auth and reward
            // event and has to tell them apart by type.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs.class, true, true).subscribe(mProjectConsumer));

            // If the plugin bus is absent or not an RxBus, task-progress events are never
            // subscribed, and onTaskProgress is never reached through this binder.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                        .register(com.duowan.mobile.entlive.events.ICavalierClient_onTaskProgress_EventArgs.class, true, true)
                        .subscribe(mPluginConsumer));
            }
        }
    }
}
