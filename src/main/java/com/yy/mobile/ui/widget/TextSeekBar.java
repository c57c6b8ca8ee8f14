/*
 * Keeps the SeekBar's drawing but ignores every touch, so progress changes only through code.
 */
package com.yy.mobile.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar that only shows a progress: touches do not move it.
 */
public class TextSeekBar extends SeekBar {
    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false consumes nothing, so the touch goes on to the parent views.
        return false;
    }
}
