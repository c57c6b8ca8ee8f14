/*
 * Holds the last time given to update, which DrawHandler sets from the uptime clock at each frame.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.utils;

/**
 * The time of a danmaku layer's frames.
 */
public class DanmakuTimer {
    public long currMillisecond;

    public void update(long curr) {
        currMillisecond = curr;
    }
}
