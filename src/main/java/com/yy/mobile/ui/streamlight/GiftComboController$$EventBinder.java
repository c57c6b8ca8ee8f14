/*
 * Routes bus events to a GiftComboController. On its first call, bindEvent stores the target and
 * subscribes the hide-immediately and task-finish-delay-tips events on the default RxBus. When the
 * "plugin_pluginunionlive" plugin bus exists and is an RxBus, it also subscribes the combo-finish
 * event there. The consume methods dispatch by runtime type only while invoke is set.
 */
package com.yy.mobile.ui.streamlight;

import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;

public class GiftComboController$$EventBinder extends EventProxy<GiftComboController> {
    @Override
    public void projectEventConsume(Object event) {
      // Until bindEvent has run, invoke is false and events are ignored.
      if (invoke.get()) {
            if (event instanceof IGiftUIListener_onHideImmediately_EventArgs) {
                ((GiftComboController)target).onHideImmediately((IGiftUIListener_onHideImmediately_EventArgs) event);
            }

            if (event instanceof ICavalierClient_onTaskFinishDelayTips_EventArgs) {
                ((GiftComboController)target).onTaskFinishDelayTips((ICavalierClient_onTaskFinishDelayTips_EventArgs) event);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
      if (invoke.get()) {
           // Combo finish is the only event taken from the plugin bus; it lets the controller
           // flush any pending task tip.
           if (event instanceof IGiftComboClient_onComboFinish_EventArgs) {
              ((GiftComboController)target).onComboFinish((IGiftComboClient_onComboFinish_EventArgs) event);
           }
      }
    }

    @Override
    public void bindEvent(GiftComboController target) {
      // Binding happens once per binder instance; later calls are no-ops, whatever target is
      // passed.
      if (invoke.compareAndSet(false, true)) {
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideImmediately_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinishDelayTips_EventArgs.class, true, true).subscribe(mProjectConsumer));
        // Without this plugin bus, onComboFinish is never called, so a pending tip is released
        // only by hide or removeSmallCombo.
        if (EventApi.getPluginBus("plugin_pluginunionlive")!=null  && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftComboClient_onComboFinish_EventArgs.class, true, true).subscribe(mPluginConsumer));
        }
      }
    }
}
