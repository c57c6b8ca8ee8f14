package com.yy.mobile.ui.widget.swipeloadingview;

/**
 * Callbacks reporting each stage of a swipe, from start through progress to finish or cancel, plus
 * landscape movement and touch interception.
 */
public interface OnSwipeListener {
	void onSwipeStart(int dragSpeed);
	void onSwiping(float rawProgress, int dragSpeed);
	void onPostSwipe(int dragSpeed);
	void onSwipeFinished(int speed);
	void onSwipeCanceled(int speed);
	void onSwipeLandScape(int dy);
	void setSwipeIntercetpTouch(boolean isIntercept);
	void onSwipeDistance(float stack);
}
