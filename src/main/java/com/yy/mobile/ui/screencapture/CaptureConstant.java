/*
 * Shared static screen metrics, zero until assigned, and the drag threshold that AbsFloatingView
 * compares raw touch movement against.
 */
package com.yy.mobile.ui.screencapture;

public class CaptureConstant {

    /**
     * 屏幕的宽
     */
    public static int SCREEN_WIDTH;

    /**
     * 屏幕的高
     */
    public static int SCREEN_HEIGHT;

    /**
     * 状态栏的高度
     */
    public static int STATUS_BAR_HEIGHT;

    /**
     * 悬浮条的高度
     */
    public static int FLOAT_BAR_HEIGHT;

    public static int MIN_SCROLL_DISTANCE = 10;
}
