/*
 * Wraps the platform's uptime clock, which leaves out time in deep sleep, and Thread.sleep.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.utils;

/**
 * The danmaku's clock: the time since boot, and a real sleep of the calling thread.
 */
public class SystemClock {
    public static long uptimeMillis() {
        return android.os.SystemClock.uptimeMillis();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
