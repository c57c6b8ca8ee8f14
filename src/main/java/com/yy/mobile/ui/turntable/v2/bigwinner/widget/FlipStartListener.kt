/*
 * Turns the front face of a card flip: on start it makes the face opaque, rotates it with the
 * animator's values and hides it past 90 degrees, and on end it detaches itself.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

class FlipStartListener(private val animator: ValueAnimator,
                        private val front: View) : AnimatorListenerAdapter() {


    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        front.alpha = 1f
        animator.addUpdateListener {
            val rotation = it.animatedValue as Float
            front.rotationY = rotation
            // Hide the front face once it has turned past the edge
            if (rotation >= 90f && front.alpha != 0f) {
                front.alpha = 0f
            }
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // Clearing the update listeners keeps a restarted animator from stacking another rotation
        // listener on top of this one.
        animation?.removeListener(this)
        (animation as ValueAnimator).removeAllUpdateListeners()
    }

}
