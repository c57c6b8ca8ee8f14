/*
 * Connects a ReportModule to the default RxBus for three report event types. bindEvent stores the
 * module as target and subscribes the shared consumer once per type. projectEventConsume forwards
 * each event, cast to its class, to the same-named handler on the target. The invoke flag is set
 * by binding and checked on every delivery.
 */
package com.yy.mobile.ui.basicfunction.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ReportModule$$EventBinder extends EventProxy<ReportModule> {
    @Override
    public void projectEventConsume(Object event) {
        // Nothing reaches the target while the flag is false.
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
    public void bindEvent(ReportModule obj) {
        // Only the call that flips the flag from false to true subscribes, so calling bind again
        // does not duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = obj;
            // The three subscriptions are kept together in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
