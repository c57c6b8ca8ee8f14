/*
 * Inflates a layout of nine WinnerSeat views and plays a staggered lottery animation across them,
 * flipping the seats in order 2900 ms apart. startLotteryAnim runs only while the view is
 * attached. It emits indices 0 to 8 and delays each by its index times 2900 ms. It then gives that
 * seat a flip listener that posts BigWinner_OnSeatLotteryAnim_EventArgs steps 0 to 3 over
 * PluginBus, and calls autoFlipAnim. Pending flips share one CompositeDisposable, which
 * stopLotteryAnim and detaching both clear, so no queued seat starts afterwards.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.support.annotation.IntRange
import android.util.AttributeSet
import android.widget.FrameLayout

import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs
import com.yy.mobile.util.RxUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class WinnerSeatZone(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in init with seat1 to seat9 in order, so position n holds the view with id seat(n+1);
     * the 0 to 8 loops and indices here assume exactly nine entries.
     */
    internal var mSeats: Array<WinnerSeat> = emptyArray()
    /**
     * Set by the attach and detach callbacks; startLotteryAnim does nothing while this is false.
     */
    private var mIsAttached: Boolean = false

    /**
     * [0, 8]
     */
    internal var mCurLotterySeatIndex: Int = NONE_SEAT_INDEX

    /**
     * Holds the staggered flip subscription; clear rather than dispose is used on it, so it stays
     * usable for a later start.
     */
    private val mCompositeDisposable = CompositeDisposable()

    init {
        init()
    }

    private fun init() {
        inflate(getContext(), R.layout.layout_bigwinner_seat_zone, this)

        mSeats = arrayOf(
                findViewById<WinnerSeat>(R.id.seat1),
                findViewById<WinnerSeat>(R.id.seat2),
                findViewById<WinnerSeat>(R.id.seat3),
                findViewById<WinnerSeat>(R.id.seat4),
                findViewById<WinnerSeat>(R.id.seat5),
                findViewById<WinnerSeat>(R.id.seat6),
                findViewById<WinnerSeat>(R.id.seat7),
                findViewById<WinnerSeat>(R.id.seat8),
                findViewById<WinnerSeat>(R.id.seat9)
        )

        initSeats()

    }

    private fun initSeats() {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        mIsAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        mIsAttached = false

        // Cancels flips still waiting on their delay, so none reaches a seat of a detached view.
        mCompositeDisposable.clear()
    }

    fun getSeatByIndex(
            @IntRange(from = 0, to = 8) index: Int
    ): WinnerSeat {
        // Only the array's own bounds apply; an index outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        return mSeats[index]
    }

    fun stopLotteryAnim() {
        // Cancelling first stops seats still waiting on their delay from starting after the loop
        // below has stopped every seat.
        mCompositeDisposable.clear()

        // Stop Anim
        for (i in 0..8) {
            // With the listener removed, further callbacks from this seat post no lottery events.
            mSeats[i].setAutoFlipListener(null)
            mSeats[i].stopAllAnim()
        }
    }

    fun startLotteryAnim() {
        // Nothing is scheduled while detached, because onDetachedFromWindow is where pending flips
        // get cleared.
        if (!mIsAttached) {
            return
        }

        mCompositeDisposable.add(Observable.fromArray(
                    0, 1, 2, 3, 4, 5, 6, 7, 8
                )

                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Seat i starts i × 2900 ms after the call, for example seat 3 at 8700 ms and
                    // seat 8 at 23200 ms.
                    val duration = 2900

                    // stagger each seat's flip by its index
                    Observable.just(it)
                            .delay(it * duration.toLong(), TimeUnit.MILLISECONDS)
                }

                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Listeners capture this seat's own index, so events carry the seat whose
                    // flip fired even after a later seat has started.
                    mCurLotterySeatIndex = it
                    val seatIndex = it
                    val seat = mSeats[mCurLotterySeatIndex]
                    seat.setAutoFlipListener(object : OnSeatAutoFlipListener {
                        override fun onStart() {
                            PluginBus.get().post(BigWinner_OnSeatLotteryAnim_EventArgs(seatIndex, 0))
                        }

                        override fun onFrontToBackStart() {
                        }

                        override fun onFrontToBackStop() {
                            PluginBus.get().post(BigWinner_OnSeatLotteryAnim_EventArgs(seatIndex, 1))
                        }

                        override fun onBackToFrontStart() {
                        }

                        override fun onBackToFrontStop() {
                            PluginBus.get().post(BigWinner_OnSeatLotteryAnim_EventArgs(seatIndex, 2))
                        }

                        override fun onStop() {
                            PluginBus.get().post(BigWinner_OnSeatLotteryAnim_EventArgs(seatIndex, 3))
                        }

                    })
                    seat
                }
                .subscribe({
                    // Runs on the main thread, because delay emits on a background scheduler and
                    // the second observeOn switches back before views are touched.
                    it.autoFlipAnim()
                }, RxUtils.errorConsumer(TAG, "autoFlipAnim error")))
    }

    companion object {
        private const val TAG = "WinnerSeatZone"

        private const val NONE_SEAT_INDEX = -1
    }

    /**
     * Both secondary constructors delegate to the three-argument one, so every path inflates the
     * layout and fills mSeats.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
}
