/*
 * Routes two RxBus event types to a MobileLiveLeaveActivity: the record-need response goes to
 * isNeedRecordResponse, and the live-over achievement event goes to onGetLiveOverAchievement.
 * bindEvent subscribes to both only once, guarded by a compare-and-set on the inherited invoke
 * flag, and keeps the disposables in the inherited list. projectEventConsume drops every event
 * while that flag is unset.
 */
package com.yy.mobile.ui.mobilelive;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_isNeedRecordResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onGetLiveOverAchievement_EventArgs;

public class MobileLiveLeaveActivity$$EventBinder extends EventProxy<MobileLiveLeaveActivity> {

    @Override
    public void projectEventConsume(Object object){
        if (!invoke.get()) {
            return;
        }
        // Each type is checked on its own, so an event reaches only the handler that matches its
        // class.
        if (object instanceof IMobileLiveClient_isNeedRecordResponse_EventArgs) {
            target.isNeedRecordResponse((IMobileLiveClient_isNeedRecordResponse_EventArgs)object);
        }
        if (object instanceof IMobileLiveClient_onGetLiveOverAchievement_EventArgs) {
            target.onGetLiveOverAchievement((IMobileLiveClient_onGetLiveOverAchievement_EventArgs)object);
        }
    }
    
    @Override
    public void bindEvent(MobileLiveLeaveActivity target) {
        if(!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_isNeedRecordResponse_EventArgs.class,true,true)
                    .subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onGetLiveOverAchievement_EventArgs.class,true,true)
                    .subscribe(mProjectConsumer));
    }
}
