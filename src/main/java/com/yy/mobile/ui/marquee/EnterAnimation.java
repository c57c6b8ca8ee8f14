/*
 * Runs one translationX ObjectAnimator at a time on the given view. It keeps both the animator and
 * the view so that endEnterAnimation can cancel the run and put the view back at translation 0.
 */
package com.yy.mobile.ui.marquee;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.yy.mobile.util.ResolutionUtils;

/**
 * The revenue marquee's entrance: the marquee slides in from the left edge of the screen to its
 * place. A new entrance replaces the one still running.
 */
public class EnterAnimation {
    public static final long DURATION = 500;
    private ObjectAnimator mAnimator;
    private View mView;

    public void startMoveEnterAnimation(View view) {
        // Ending first stops an earlier run, so two animators never drive translationX at once.
        endEnterAnimation();
        mView = view;
        // A screen width of 1080 starts the view at -1080, fully off screen, and eases it to 0
        // over DURATION ms.
        float from = -ResolutionUtils.getScreenWidth(view.getContext());
        mAnimator = ObjectAnimator.ofFloat(view, "translationX", from, 0f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.start();
    }

    /** Stops the entrance with the marquee in its place. */
    public void endEnterAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mView != null) {
            mView.setTranslationX(0f);
            mView = null;
        }
    }
}
