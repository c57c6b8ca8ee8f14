/*
 * Connects an AnchorReplayFragment to the RxBus record-list event and forwards each such event to
 * its onQueryRecordListInfo while the binding is active.
 */
package com.yy.mobile.ui.mobilelive;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs;

public class AnchorReplayFragment$$EventBinder extends EventProxy<AnchorReplayFragment> {

    @Override
    public void projectEventConsume(Object object){
        // Events that arrive while the flag is unset are dropped.
        if (invoke.get() && object instanceof IMobileLiveClient_onQueryRecordListInfo_EventArgs) {
            target.onQueryRecordListInfo((IMobileLiveClient_onQueryRecordListInfo_EventArgs)object);
        }
    }
    
    @Override
    public void bindEvent(AnchorReplayFragment target) {
        // The compare-and-set lets only the first bind register, so repeated binds add no
        // duplicate subscriptions.
        if(!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onQueryRecordListInfo_EventArgs.class,true,true)
                    .subscribe(mProjectConsumer));
    }
}
