/*
 * Delivers bus events to a ReplayReportModule. bindEvent records the module as target, subscribes
 * the shared consumer to three report event types on the default RxBus and keeps each subscription
 * in the list. projectEventConsume then casts each delivered event and calls the matching handler
 * on the target. The invoke flag links the two steps: binding sets it, and delivery checks it.
 */
package com.yy.mobile.ui.basicfunction.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ReplayReportModule$$EventBinder extends EventProxy<ReplayReportModule> {
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped without reaching the target.
        if (invoke.get()) {
            if (event instanceof com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs) {
                target.onReport((com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs) event);
            }
            if (event instanceof com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs) {
                this.target.onUploadFail((com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs) event);
            }
            if (event instanceof com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs) {
                this.target.onUploadSuccess((com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(ReplayReportModule obj) {
        // compareAndSet lets only the first call bind while the flag is set, so a repeated bind
        // adds no duplicate subscriptions and each event reaches the handler once.
        if (invoke.compareAndSet(false, true)) {
            target = obj;
            // Each subscription is stored in mSniperDisposableList next to the others, so all
            // three are held in one place.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
