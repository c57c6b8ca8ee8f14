/*
 * Batches queued channel messages to the UI: startWork schedules a one-shot timer that drains the
 * whole ChannelMessageQueue on the timer's thread, then hands the batch to DeliveryCallback on the
 * Android main thread. The stop flag marks whether a delivery is pending; it is cleared when a
 * timer is scheduled and set again on delivery, on error, or by stopWork. startCount lets repeated
 * starts force a reschedule.
 */
package com.yy.mobile.ui.publicchat.model.dispatcher

import com.yy.mobile.ui.publicchat.model.queue.ChannelMessageQueue
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class DeliveryDispatcher(private val resultQueue: ChannelMessageQueue, private val deliveryCallback: DeliveryCallback) : IDispatcher {

    private var stop = true

    private var delayMillsSecond = 10L

    private var startCount = 0

    override fun startWork() {
        // Counts every call, including ones that return early, and is reset only when a timer is
        // actually scheduled. Example: after a schedule, calls 1 to 5 return while pending; call 6
        // gives 6 < 6 false and reschedules.
        startCount++
        // after COUNT_MAX calls while still working, restart anyway
        if (startCount < COUNT_MAX && isWorking()) {
            MLog.warn(TAG, "deliveryDispatcher is working")
            return
        }

        if (resultQueue.size() == 0) {
            MLog.warn(TAG, "resultQueue size is 0")
            return
        }
        MLog.debug(TAG, "DeliveryDispatcher Start")
        // Disposing first means a forced restart replaces the pending timer instead of adding a
        // second one.
        RxUtils.dispose(mDispatcherDisposable)
        stop = false
        startCount = 0
        mDispatcherDisposable = Observable
                .timer(delayMillsSecond, TimeUnit.MILLISECONDS)
                .map { val data = resultQueue.takeAll(); MLog.debug(TAG, "resultQueue Size: ${resultQueue.size()}," + "  data Size: ${data.size}"); data }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!stop) {
                        stop = true
                        //time to update list
                        deliveryCallback.timeToUpdateData(it!!)
                    }
                }, {
                    stop = true
                })

        // Only the first start after construction or stopWork waits 10 ms; every later start waits
        // 500 ms, so messages arriving in between go out in one batch.
        delayMillsSecond = 500L
    }

    private var mDispatcherDisposable: Disposable? = null

    override fun stopWork() {
        stop = true
        delayMillsSecond = 10L
        MLog.debug(TAG, "DeliveryDispatcher Stop")
        RxUtils.dispose(mDispatcherDisposable)
    }

    override fun isWorking(): Boolean {
        return !stop
    }

    interface DeliveryCallback {
        fun timeToUpdateData(messageList: Collection<ChannelMessage?>)
    }

    companion object {
        const val TAG = "PublicChatDispatcher"
        const val COUNT_MAX = 6
    }
}
