/*
 * Connects a TreasureIntroduceFragment to the default RxBus so detail-user-info events reach its
 * onRequestDetailUserInfo handler. bindEvent sets the target and subscribes, and
 * projectEventConsume forwards events only while the invoke flag is set.
 */
package com.yy.live.module.treasure;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

public class TreasureIntroduceFragment$$EventBinder extends EventProxy<TreasureIntroduceFragment> {

    public void projectEventConsume(Object event) {
        if (invoke.get() && event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            ((TreasureIntroduceFragment)target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)event);
        }

    }

    @Override
    public void bindEvent(TreasureIntroduceFragment target) {
        // compareAndSet lets only the call that flips invoke from false to true register, so a
        // repeat call while bound adds no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class,
                    true)
                    .subscribe(mProjectConsumer));
        }
    }
}
