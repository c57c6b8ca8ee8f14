/*
 * Runs one automatic flip cycle on a WinnerSeat: the front view turns to the back, then after a
 * pause turns back to the front. Both flip animators come from the seat's createFlipAnim and run
 * inside one AnimatorSet stored in mAutoFlipAnimSet. The seat's mOnSeatAutoFlipListener hears the
 * start and stop of the whole cycle and of each half. The cycle only starts when the seat is
 * attached and has both views.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.animation.LinearInterpolator

internal class AutoFlipAnimImpl(private val seat: WinnerSeat) : Function0<Unit> {
    override fun invoke() {
        if (!seat.mIsAttached) {
            return
        }
        // Without either face there is nothing to flip, so the call silently does nothing.
        val myFrontView = seat.mFrontView ?: return
        val myBackView = seat.mBackView ?: return
        val frontToBackAnim = seat.createFlipAnim(myFrontView, myBackView).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    seat.mOnSeatAutoFlipListener?.onStart()
                    seat.mOnSeatAutoFlipListener?.onFrontToBackStart()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // seat.backLightAnim runs as soon as the first flip ends, before listeners get
                    // onFrontToBackStop.
                    seat.backLightAnim()
                    seat.mOnSeatAutoFlipListener?.onFrontToBackStop()
                    animation?.removeListener(this)
                }
            })
        }
        val backToFrontAnim = seat.createFlipAnim(myBackView, myFrontView).apply {
            // Both flips are played together, so this delay alone orders them: the return flip
            // starts 1200 ms after the set starts, counted from the set's start rather than from
            // the end of the first flip.
            startDelay = 1200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    seat.mOnSeatAutoFlipListener?.onBackToFrontStart()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    seat.mOnSeatAutoFlipListener?.onBackToFrontStop()
                    animation?.removeListener(this)
                }
            })
        }
        seat.mAutoFlipAnimSet = AnimatorSet().apply {
            playTogether(frontToBackAnim, backToFrontAnim)
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // On cancel the faces go back to the resting state: the front is opaque, the back
                // is hidden, and neither is rotated.
                override fun onAnimationCancel(animation: Animator?) {
                    seat.mFrontView?.apply {
                        alpha = 1f
                        rotationY = 0f
                    }
                    seat.mBackView?.apply {
                        alpha = 0f
                        rotationY = 0f
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animation?.removeListener(this)
                    seat.mOnSeatAutoFlipListener?.onStop()
                    // Android calls onAnimationEnd after onAnimationCancel as well, so the seat
                    // becomes clickable again whether the cycle finished or was cancelled.
                    seat.isClickable = true
                }
            })
            start()
        }
    }
}
