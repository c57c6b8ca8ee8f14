/*
 * Routes RxBus events to a TaskManager. bindEvent stores the target and subscribes the inherited
 * mProjectConsumer to seven event classes, keeping each subscription in mSniperDisposableList.
 * projectEventConsume matches any event passed to it by type and calls the TaskManager handler
 * named after that event. It does nothing while the inherited invoke flag is false, so bindEvent
 * must run before any handler can be reached.
 */
package com.yy.mobile.ui.startask;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

/**
 *
 *简单的事件绑定解绑类
 */
public class TaskManager$$EventBinder extends EventProxy<com.yy.mobile.ui.startask.TaskManager> {
    /**
     * Each check is a separate if rather than else-if, so every event is tested against all seven
     * classes. The cast of target relies on bindEvent having stored a TaskManager.
     */
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped, for example before bindEvent has
        // run.
        if (!invoke.get()) return;

        if (event instanceof com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs) {
            ((com.yy.mobile.ui.startask.TaskManager) target).onTaskNickGuid((com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs) event);
        }

        if (event instanceof com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs) {
            ((com.yy.mobile.ui.startask.TaskManager) target).onTaskFinishRedDotState((com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs) event);
        }

        if (event instanceof com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs) {
            ((com.yy.mobile.ui.startask.TaskManager) target).onTaskFinish((com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs) event);
        }

        if (event instanceof com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs) {
            ((com.yy.mobile.ui.startask.TaskManager) target).onTaskReward((com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs) event);
        }

        if (event instanceof com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs) {
            ((com.yy.mobile.ui.startask.TaskManager) target).onExchangeSuccessToast((com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs) event);
        }

        if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((com.yy.mobile.ui.startask.TaskManager) target).onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }

        if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((com.yy.mobile.ui.startask.TaskManager) target).leaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }


    @Override
    public void bindEvent(TaskManager target) {
        // compareAndSet lets only a call made while invoke is false store the target and
        // subscribe. Repeated calls while bound add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // All seven subscriptions share one consumer and are collected together in
            // mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));



            mSniperDisposableList.add(RxBus.getDefault()
                    .register(com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));



            mSniperDisposableList.add(RxBus.getDefault()
                    .register(com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));



            mSniperDisposableList.add(RxBus.getDefault()
                    .register(com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));



            // This registration passes two arguments to register, while the other six event
            // classes pass three.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs.class, true)
                    .subscribe(mProjectConsumer));



            mSniperDisposableList.add(RxBus.getDefault()
                    .register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));



            mSniperDisposableList.add(RxBus.getDefault()
                    .register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true)
                    .subscribe(mProjectConsumer));


        }
    }

}
