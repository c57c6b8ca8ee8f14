/*
 * A static flag for the turntable's own activity, starting false.
 */
package com.yy.mobile.ui.turntable;

/**
 * Whether the turntable's own activity (TurnTableAttachedActivity) is alive.
 */
public class TurnTableDataHolder {
    public static boolean isCreateTurnTableAttachedActivity = false;
}
