/*
 * Lets a quiz controller show or hide the entrance and its tip, call into its page, and reach the
 * host activity.
 */
package com.yy.mobile.ui.guess;

import android.support.v4.app.FragmentActivity;

/**
 * The quiz entrance in the room (a web page with its tip bubble), as its controller drives it.
 */
public interface ILiveGuessView {
    void showGuessView();

    void hideGuessView();

    void showGuessTips();

    void hideGuessTips();

    /** Runs the page's JavaScript method. */
    void excuetWebMethod(String method);

    /** The room's activity, over which the result popups show. */
    FragmentActivity getActivity();
}
