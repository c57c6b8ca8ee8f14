/*
 * Turns a pointer view toward a sector by stepping an angle. spinTo() sets an absolute target
 * angle, and each render() call moves toward it with steps that shrink as the target nears. Angle
 * state is volatile and read off the main thread, but the view is rotated only through post(),
 * with onStop run after the final rotation.
 */
package com.yy.mobile.ui.turntable;

import android.view.View;

/**
 * The turntable's pointer: spinTo sets the sector to stop at, and each render (one frame of the
 * render thread) turns it a step, slowing down near the end, then calls onStop on the main thread.
 */
public class TurntablePointer {
    public static final int SECTORS = 8;
    private static final float TURNS = 3;
    private static final float MIN_STEP = 1.5f;

    private final View mPointerView;
    private final Runnable mOnStop;
    private volatile float mAngle;
    private volatile float mTarget;
    private volatile boolean mSpinning;

    public TurntablePointer(View pointerView, Runnable onStop) {
        mPointerView = pointerView;
        mOnStop = onStop;
    }

    /** Turns from where the pointer stands, two rounds and more, to the middle of the sector. */
    public void spinTo(int sector) {
        // Only the part of the angle within one turn is kept. The target is absolute, so the final
        // rotation depends only on the sector: sector 2 gives 1080 + 90 = 1170, which shows as 90.
        float from = mAngle % 360;
        mAngle = from;
        mTarget = 360 * TURNS + (sector % SECTORS) * (360f / SECTORS);
        mSpinning = true;
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    public void render() {
        if (!mSpinning) {
            return;
        }
        // Each step is 8% of the distance left, but never less than 1.5°, and never past the
        // target. From 0 toward 1170 the first step is 93.6°. Below 18.75° left, the steps are a
        // fixed 1.5°.
        float angle = Math.min(mTarget, mAngle + Math.max(MIN_STEP, (mTarget - mAngle) * 0.08f));
        mAngle = angle;
        final boolean stopped = angle >= mTarget;
        if (stopped) {
            mSpinning = false;
        }
        mPointerView.post(new Runnable() {
            @Override
            public void run() {
                mPointerView.setRotation(angle % 360);
                if (stopped) {
                    mOnStop.run();
                }
            }
        });
    }
}
