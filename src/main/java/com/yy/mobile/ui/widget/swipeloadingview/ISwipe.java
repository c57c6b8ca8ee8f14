package com.yy.mobile.ui.widget.swipeloadingview;

import android.view.GestureDetector;

/**
 * Extends the gesture and double-tap callbacks with drag-start, fling, cancel and interruption
 * hooks for swipe handling.
 */
public interface ISwipe extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{
	boolean onDragStart();
	boolean isFling();
	void interuptByScrollOrientationChange(boolean interupted);
	void onDragCancel(int dragSpeed);
}
