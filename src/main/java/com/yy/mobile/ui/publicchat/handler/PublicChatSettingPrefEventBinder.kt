/*
 * Routes RxBus events to PublicChatSettingPref. bindEvent stores the target and subscribes the
 * shared consumer mProjectConsumer to both event types. projectEventConsume then calls the handler
 * that matches each event's type. Both steps are gated by the atomic invoke flag.
 */
package com.yy.mobile.ui.publicchat.handler

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs

class `PublicChatSettingPref$$EventBinder` : EventProxy<PublicChatSettingPref>() {


    override fun projectEventConsume(event: Any?) {

        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (event is IJscallMethodClient_onPersistWebData_EventArgs) {
                target!!.onPersistWebData(event as IJscallMethodClient_onPersistWebData_EventArgs)
            }
            // This is a separate check, not an else branch, so each type is tested on its own.
            if (event is IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                target!!.onChannelCurrentLoginRolers(event as IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs)
            }

        }
    }


    override fun bindEvent(target: PublicChatSettingPref) {
        // compareAndSet lets only the first bind while invoke is false register subscriptions, so
        // a repeated onCreate adds no duplicates.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription's disposable is kept in mSniperDisposableList.
            this.mSniperDisposableList.add(
                RxBus.getDefault().register(IJscallMethodClient_onPersistWebData_EventArgs::class.java, true, true).subscribe(mProjectConsumer)
            )
            this.mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs::class.java, true, true).subscribe(mProjectConsumer)
            )
        }
    }


}
