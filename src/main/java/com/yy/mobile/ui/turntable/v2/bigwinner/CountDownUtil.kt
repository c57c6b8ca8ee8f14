/*
 * Runs a countdown that ticks once a second on the main thread. It returns the Disposable so
 * callers can stop it early, and it ends itself when the value reaches zero.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner

import com.yy.mobile.util.RxUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object CountDownUtil {
    /**
     * 每秒回调一次倒数，倒数到0时定时器自动关闭
     */
    fun startCountdown(count: Int, listener: OnCountDownListener?): Disposable {
        // This is declared before assignment so the subscriber can dispose its own subscription.
        // The first tick comes a second after subscribe returns, and by then this variable holds
        // the result.
        var disposable: Disposable? = null
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    // Starts one above count so the first tick reports count itself. For count 3
                    // the listener sees 3, 2, 1, 0 over four seconds.
                    private var mCurCount = count + 1;

                    @Throws(Exception::class)
                    override fun accept(aLong: Long?) {
                        mCurCount--;
                        var mCurCount = mCurCount;
                        // Only an exact zero stops the timer, so count must be zero or more for
                        // the countdown to end by itself.
                        if (mCurCount == 0) {
                            disposable?.dispose()
                        }
                        if (listener != null) {
                            listener.onCountdown(mCurCount, mCurCount == 0);
                        }
                    }
                }, RxUtils.errorConsumer("CountDownUtil"))

        return disposable;
    }
}
