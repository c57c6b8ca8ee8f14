/*
 * Scrolls the first child across the strip with a linear, endlessly repeating ValueAnimator.
 * setVisibility(VISIBLE) starts it; any other visibility or detaching tears it down.
 */
package com.yy.mobile.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A strip whose first child runs from its right edge out of its left edge, over and over, while
 * the strip shows.
 */
public class MarqueeLayout extends FrameLayout {
    /**
     * Constant speed; each run's duration is derived from its distance.
     */
    private static final long PIXELS_PER_SECOND = 60;
    private ValueAnimator mAnimator;

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            reserverAnimation();
        }
    }

    private void startAnimation() {
        // With no child, or a run already going, nothing changes, so repeated VISIBLE calls don't
        // stack animators.
        if (getChildCount() == 0 || (mAnimator != null && mAnimator.isStarted())) {
            return;
        }
        final View child = getChildAt(0);
        // Taking the max with 1 keeps the run from being empty when sizes are still 0 before
        // layout.
        final float from = Math.max(getWidth(), 1);
        final float to = -Math.max(child.getWidth(), 1);
        mAnimator = ValueAnimator.ofFloat(from, to);
        // A 300 px strip and a 200 px child run from 300 to -200, so 500 px at 60 px/s gives 8333
        // ms.
        mAnimator.setDuration((long) ((from - to) * 1000 / PIXELS_PER_SECOND));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Only the child captured here is moved, even if the children change later.
        mAnimator.addUpdateListener(animation -> child.setTranslationX((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    /** Stops the run and puts the child back. */
    public void reserverAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so the next start builds a new animator from the current widths.
            mAnimator = null;
        }
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationX(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the infinite animator from updating a view that is no longer
        // attached.
        reserverAnimation();
        super.onDetachedFromWindow();
    }
}
