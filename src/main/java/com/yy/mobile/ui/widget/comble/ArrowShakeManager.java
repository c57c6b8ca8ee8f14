/*
 * Runs one short translationX animation per shake on the given view, ending any earlier one first;
 * an orientation change ends it too.
 */
package com.yy.mobile.ui.widget.comble;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.ResolutionUtils;

/**
 * Shakes a link view's arrow or button sideways to draw the eye; a turn of the screen stops the
 * shake and puts the view back.
 */
public class ArrowShakeManager {
    private static final long SHAKE_MILLIS = 300;
    /**
     * The shake distance in pixels, 6 dp converted for the activity's screen.
     */
    private final float mAmplitude;
    private ObjectAnimator mShake;

    public ArrowShakeManager(Activity activity, ViewGroup topView) {
        mAmplitude = ResolutionUtils.convertDpToPixel(6, activity);
    }

    public void shake(View view) {
        stop();
        // Moves from 0 to left by the amplitude, then right by it, then back to 0 over 300 ms, so
        // the view ends where it began.
        mShake = ObjectAnimator.ofFloat(view, "translationX", 0f, -mAmplitude, mAmplitude, 0f).setDuration(SHAKE_MILLIS);
        mShake.start();
    }

    public void onOrientationChanges(boolean isLandscape) {
        stop();
    }

    private void stop() {
        if (mShake != null) {
            // end() jumps the animation to its last value, 0, so the view is back in place at
            // once.
            mShake.end();
            mShake = null;
        }
    }
}
