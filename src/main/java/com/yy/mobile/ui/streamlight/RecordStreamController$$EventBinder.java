/*
 * Routes replay video size bus events to a RecordStreamController. bindEvent stores the target and
 * subscribes to that event type on RxBus. projectEventConsume then hands each matching event to
 * target.onReplayVideoSize while invoke is set.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;

public class RecordStreamController$$EventBinder extends EventProxy<RecordStreamController> {
    public void projectEventConsume(Object object) {
        // Events that arrive while the binder is not bound are dropped.
        if (invoke.get()){
            if ((object instanceof IMobileLiveReplayClient_onReplayVideoSize_EventArgs)){
                target.onReplayVideoSize((IMobileLiveReplayClient_onReplayVideoSize_EventArgs)object);
            }
        }
    }

    @Override
    public void bindEvent(RecordStreamController target) {
        // compareAndSet makes repeated bindEvent calls while bound into no-ops, so only one
        // subscription is added.
        if (invoke.compareAndSet(false, true)){
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayVideoSize_EventArgs.class,true,true).subscribe( mProjectConsumer));
        }
    }
}
