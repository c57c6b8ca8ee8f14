/*
 * Debounces taps by their spacing in elapsed realtime before handing them to onNoRepeatClick.
 */
package com.yy.mobile.ui.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one tap through per interval: taps closer than that to the last one
 * that went through are dropped.
 */
public abstract class NoRepeatClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at minus the interval lets the first tap through, even right after boot.
     */
    private long mLastClickTime = -MIN_INTERVAL;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Dropped taps do not move the mark, e.g. taps at 1000, 1300 and 1600 ms pass, drop and
        // pass.
        if (now - mLastClickTime >= MIN_INTERVAL) {
            mLastClickTime = now;
            onNoRepeatClick(view);
        }
    }

    public abstract void onNoRepeatClick(View view);
}
