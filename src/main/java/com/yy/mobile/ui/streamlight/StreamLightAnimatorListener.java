/*
 * Callbacks that ask for the next streamlight to be polled and report the end of the animation at
 * an area index.
 */
package com.yy.mobile.ui.streamlight;

public interface StreamLightAnimatorListener {
    public void onPollStreamLight();

    public void onEndAnimation(int index);
}
