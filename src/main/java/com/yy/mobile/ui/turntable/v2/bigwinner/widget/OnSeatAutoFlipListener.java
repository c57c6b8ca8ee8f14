/*
 * Callback for the stages of a seat flip animation: the overall start and stop, plus the
 * front-to-back and back-to-front halves.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

/**
 * @ClassName: OnSeatAutoFlipListener
 * @Description: 翻面动画监听
 */
public interface OnSeatAutoFlipListener {
    void onStart();
    void onFrontToBackStart();
    void onFrontToBackStop();
    void onBackToFrontStart();
    void onBackToFrontStop();
    void onStop();
}
