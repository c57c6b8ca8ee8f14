/*
 * Maps each of four orientations to its ActivityInfo constant and back.
 */
package com.yy.mobile.ui.basicfunction.sensor;

import android.content.pm.ActivityInfo;

/**
 * The four screen orientations that the gravity sensor tells apart, and the activity orientations
 * they stand for.
 */
public enum Orientation {
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    REVERSE_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT),
    REVERSE_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

    private final int mActivityInfoOrientation;

    Orientation(int activityInfoOrientation) {
        mActivityInfoOrientation = activityInfoOrientation;
    }

    /**
     * Both landscape directions count; reverse portrait does not.
     */
    public boolean isLandscape() {
        return this == LANDSCAPE || this == REVERSE_LANDSCAPE;
    }

    public int convertToActivityInfoOrientation() {
        return mActivityInfoOrientation;
    }

    /** The orientation an activity asked for, or null when it is none of the four (or unknown). */
    public static Orientation fromActivityInfoOrientation(Integer activityInfoOrientation) {
        if (activityInfoOrientation != null) {
            for (Orientation orientation : values()) {
                // Compares unboxed values, so equal ints match even when the Integer objects
                // differ.
                if (orientation.mActivityInfoOrientation == activityInfoOrientation) {
                    return orientation;
                }
            }
        }
        return null;
    }
}
