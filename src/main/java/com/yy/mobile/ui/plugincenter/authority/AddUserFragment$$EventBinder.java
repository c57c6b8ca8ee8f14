/*
 * Connects an AddUserFragment to the RxBus event bus for seven plugin-center and mic-queue event
 * types, and forwards each received event to the fragment method of the same name. bindEvent
 * stores the fragment and subscribes each event type with the shared consumer, keeping every
 * subscription in the inherited disposable list. projectEventConsume then dispatches each event by
 * its runtime type. Both steps are gated on the inherited invoke flag, so binding happens at most
 * once while the flag stays set, and events are ignored while it is false.
 */
package com.yy.mobile.ui.plugincenter.authority;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;

public class AddUserFragment$$EventBinder extends EventProxy<AddUserFragment> {
    @Override
    public void bindEvent(AddUserFragment target) {
        // compareAndSet makes repeat calls do nothing. Only a call made while invoke is false
        // stores the target and subscribes, so calling this from every onViewCreated does not add
        // duplicate subscriptions while the binder is bound.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, because the dispatch code casts
            // this field for every event it receives.
            this.target = target;
            // Each Disposable is kept in the inherited list so the subscriptions can later be
            // disposed together. All seven subscriptions share mProjectConsumer and differ only in
            // the event class.
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IPluginCenterClient_refreshUI_EventArgs.class, true, true)
                        .subscribe(mProjectConsumer)
                );
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs.class, true, true)
                        .subscribe(mProjectConsumer)
                );
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IPluginCenterClient_getOwUserSuccess_EventArgs.class, true, true)
                        .subscribe(mProjectConsumer)
                );
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IPluginCenterClient_onGetOwUserError_EventArgs.class, true, true)
                        .subscribe(mProjectConsumer)
                );
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IPluginCenterClient_onSetOwUsers_EventArgs.class, true, true)
                        .subscribe(mProjectConsumer)
                );
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IPluginCenterClient_onSetOwUsersError_EventArgs.class, true, true)
                        .subscribe(mProjectConsumer)
                );
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IPluginCenterClient_goToAddUserTab_EventArgs.class, true, true)
                        .subscribe(mProjectConsumer)
                );
        }
    }


    /**
     * event consumer
     */
    @Override
    public void projectEventConsume(Object event) {

        // Events that arrive while invoke is false are dropped instead of reaching the fragment.
        if (invoke.get()) {

            // Each branch casts the stored target back to AddUserFragment and calls the handler
            // named after the event class. An event that matches none of these types is ignored.
            if (event instanceof IPluginCenterClient_refreshUI_EventArgs) {
                ((AddUserFragment) target).refreshUI((IPluginCenterClient_refreshUI_EventArgs) event);
            }
            if (event instanceof IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) {
                ((AddUserFragment) target).onAudienceQueryTopMicInfo((IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) event);
            }
            if (event instanceof IPluginCenterClient_getOwUserSuccess_EventArgs) {
                ((AddUserFragment) target).getOwUserSuccess((IPluginCenterClient_getOwUserSuccess_EventArgs) event);
            }
            if (event instanceof IPluginCenterClient_onGetOwUserError_EventArgs) {
                ((AddUserFragment) target).onGetOwUserError((IPluginCenterClient_onGetOwUserError_EventArgs) event);
            }
            if (event instanceof IPluginCenterClient_onSetOwUsers_EventArgs) {
                ((AddUserFragment) target).onSetOwUsers((IPluginCenterClient_onSetOwUsers_EventArgs) event);
            }
            if (event instanceof IPluginCenterClient_onSetOwUsersError_EventArgs) {
                ((AddUserFragment) target).onSetOwUsersError((IPluginCenterClient_onSetOwUsersError_EventArgs) event);
            }
            if (event instanceof IPluginCenterClient_goToAddUserTab_EventArgs) {
                ((AddUserFragment) target).goToAddUserTab((IPluginCenterClient_goToAddUserTab_EventArgs) event);
            }
        }
    }
}
