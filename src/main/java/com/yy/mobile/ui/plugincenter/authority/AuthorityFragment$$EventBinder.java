/*
 * Routes bus events of six plugin-center types to the matching handler methods of one
 * AuthorityFragment. bindEvent stores the target and subscribes once to each event type on the
 * default RxBus. Every subscription feeds the same inherited consumer, so all deliveries pass
 * through projectEventConsume, which dispatches by runtime type. The inherited invoke flag is the
 * shared state: bindEvent sets it, and dispatch only happens while it is true.
 */
package com.yy.mobile.ui.plugincenter.authority;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onCancelClick_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;

public class AuthorityFragment$$EventBinder extends EventProxy<AuthorityFragment> {
  public void projectEventConsume(Object event) {
    // Events that arrive while the flag is false are dropped without reaching the fragment.
    if(this.invoke.get()) {
      // These are separate ifs, not else-ifs, so an object matching several of the checked types
      // would reach every matching handler in this order.
      if(event instanceof IPluginCenterClient_refreshUI_EventArgs) {
        ((AuthorityFragment) this.target).refreshUI((IPluginCenterClient_refreshUI_EventArgs) event);
      }
      if(event instanceof IPluginCenterClient_onCancelClick_EventArgs) {
        ((AuthorityFragment) this.target).onCancelClick((IPluginCenterClient_onCancelClick_EventArgs) event);
      }
      if(event instanceof IPluginCenterClient_getOwUserSuccess_EventArgs) {
        ((AuthorityFragment) this.target).getOwUserSuccess((IPluginCenterClient_getOwUserSuccess_EventArgs) event);
      }
      if(event instanceof IPluginCenterClient_onGetOwUserError_EventArgs) {
        ((AuthorityFragment) this.target).onGetOwUserError((IPluginCenterClient_onGetOwUserError_EventArgs) event);
      }
      if(event instanceof IPluginCenterClient_onSetOwUsers_EventArgs) {
        ((AuthorityFragment) this.target).onSetOwUsers((IPluginCenterClient_onSetOwUsers_EventArgs) event);
      }
      
      if(event instanceof IPluginCenterClient_onSetOwUsersError_EventArgs) {
        ((AuthorityFragment) this.target).onSetOwUsersError((IPluginCenterClient_onSetOwUsersError_EventArgs) event);
      }
    }
  }
  public void bindEvent(AuthorityFragment target) {
    // compareAndSet lets only the first call bind while the flag stays true; a repeated call, even
    // with a different target, keeps the first target and adds no duplicate subscriptions.
    if (this.invoke.compareAndSet(false,true)) {
      this.target = target;
      // Each returned disposable is kept in mSniperDisposableList, one per event type, six in all.
      this.mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_refreshUI_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onCancelClick_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_getOwUserSuccess_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onGetOwUserError_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsers_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
      this.mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsersError_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
    }
  }
}
