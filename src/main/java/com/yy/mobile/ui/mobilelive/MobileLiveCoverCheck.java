/*
 * Holds one mutable static flag, false at first, shared by every caller with no locking.
 */
package com.yy.mobile.ui.mobilelive;

public class MobileLiveCoverCheck {
    // 该直播是否违规
    public static boolean isViolation = false;
}
