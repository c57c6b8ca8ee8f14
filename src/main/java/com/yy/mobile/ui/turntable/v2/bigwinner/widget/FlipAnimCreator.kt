/*
 * Builds the animation that turns one view away and another into view, used for a WinnerSeat's
 * card faces. Two ValueAnimators drive rotationY on each view and switch its alpha at the edge-on
 * point. An AnimatorSet runs them together with the seat's flip duration and linear timing. Each
 * call returns a new set that has not been started, so the caller must start it.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

internal class FlipAnimCreator(private val seat: WinnerSeat) : Function2<View, View, AnimatorSet> {
    override fun invoke(front: View, back: View): AnimatorSet {
        // The outgoing view turns from 0 to 180 degrees; its update listener is only added when
        // the animator starts, so nothing moves the view before then.
        val frontAnim = ValueAnimator.ofFloat(0f, 180f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    front.alpha = 1f
                    addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            val rotation = animation.animatedValue as Float
                            front.rotationY = rotation
                            // At 90 degrees the view is edge-on, so hiding it there means its
                            // mirrored side is never seen; the listener then removes itself, and
                            // the view keeps the last angle it was given.
                            if (rotation >= 90) {
                                front.alpha = 0f
                                removeAllUpdateListeners()
                            }
                        }
                    })
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animation?.removeListener(this)
                }
            })
        }
        // The incoming view turns from -180 to 0, so with shared linear timing it crosses -90 at
        // the same moment the outgoing view crosses 90; at half the duration the front reads 90
        // and is hidden while the back reads -90 and is shown.
        val backAnim = ValueAnimator.ofFloat(-180f, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    back.alpha = 0f
                    addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            val rotation = animation.animatedValue as Float
                            back.rotationY = rotation
                            // The alpha check stops later frames from setting alpha again once the
                            // view is shown.
                            if (rotation >= -90 && back.alpha != 1f) {
                                back.alpha = 1f
                            }
                        }
                    })
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animation?.removeListener(this)
                    (animation as ValueAnimator).removeAllUpdateListeners()
                }
            })
        }
        return AnimatorSet().apply {
            playTogether(frontAnim, backAnim)
            // The set's duration and interpolator apply to both children, which keeps their angles
            // in step.
            duration = seat.DEFAULT_FLIP_ANIM_DURATON
            interpolator = LinearInterpolator()

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator?) {
                    seat.mFrontView?.apply {
                        alpha = 1f
                        rotationY = 0f
                    }
                    seat.mBackView?.apply {
                        alpha = 0f
                        rotationY = 0f
                    }
                    // A cancelled flip always leaves the front showing, so the seat's mIsBackShown
                    // flag is cleared to match.
                    seat.mIsBackShown = false
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animation?.removeListener(this)
                }
            })
        }
    }
}
