/*
 * Connects a ShareUtils instance to RxBus: the first bind subscribes to detail-user-info events,
 * and each event is forwarded to the target's handler while bound.
 */
package com.yy.share

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs

class ShareUtilsEventBinder : EventProxy<ShareUtils>() {
    override fun bindEvent(target: ShareUtils) {
        // compareAndSet lets only the first bind register; later calls leave the existing
        // subscription unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events arriving while invoke is false are dropped.
        if (invoke.get() && event is IUserClient_onRequestDetailUserInfo_EventArgs) {
            (target as ShareUtils).onRequestDetailUserInfo(event)
        }
    }


}
