/*
 * Routes VideoStreamListSizeChangeEvent posts from RxBus to a NonMixVideoLayoutController's
 * onVideoStreamCountChange. bindEvent stores the controller as target and subscribes to that event
 * type. projectEventConsume drops every event while the invoke flag is off and forwards only
 * events of the matching type.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;

public class NonMixVideoLayoutController$$EventBinder extends EventProxy<NonMixVideoLayoutController> {


    public void projectEventConsume(Object _o_) {
        if (!invoke.get()) return;
     			if (_o_ instanceof com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent) {
            target.onVideoStreamCountChange(((com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent)_o_));
  		}
   	
    }

    @Override
    public void bindEvent(com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.NonMixVideoLayoutController t) {
        // Only the first call made while the flag is false stores the target and registers. Later
        // calls leave the target and subscriptions unchanged, so repeated binding cannot add
        // duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = t;
                    mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
            
        }

    }

}
