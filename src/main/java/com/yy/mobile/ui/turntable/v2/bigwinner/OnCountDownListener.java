/*
 * Callback for a countdown, reporting the seconds left and whether it has ended.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner;

public interface OnCountDownListener {
    void onCountdown(int remainSeconds, boolean isFinish);
}
