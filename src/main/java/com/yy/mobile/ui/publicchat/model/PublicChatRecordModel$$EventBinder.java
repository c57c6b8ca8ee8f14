/*
 * Routes replay current-message events from the default RxBus to
 * PublicChatRecordModel.updateReplayCurrentMessage while the binder is bound.
 */
package com.yy.mobile.ui.publicchat.model;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;

public class PublicChatRecordModel$$EventBinder extends EventProxy<PublicChatRecordModel> {
    public void projectEventConsume(Object event) {
        // Events arriving while invoke is false are dropped.
        if (!invoke.get()) {
            return;
        }

        if (event instanceof IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs) {
            ((PublicChatRecordModel) target).updateReplayCurrentMessage((IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(PublicChatRecordModel target) {
        // compareAndSet lets only the first bindEvent call subscribe, so repeated binds add no
        // duplicate subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
