/*
 * Callback taking the animation length in milliseconds and the view it plays on.
 */
package com.yy.live.module.vote.ui;

import android.view.View;

/**
 * Plays the "+1" of a vote given from a button.
 */
public interface VoteAnimListen {
    void startAddOneAnim(int durationMs, View v);
}
