/*
 * The screen positions for a room's danmaku; only the bottom is defined.
 */
package com.yy.live.module.giftdanmu;

/**
 * Where a room's danmaku runs on the screen.
 */
public enum DanMuPosition {
    BOTTOM
}
