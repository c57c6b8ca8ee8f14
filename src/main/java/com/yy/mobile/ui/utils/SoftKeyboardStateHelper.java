/*
 * The constructor registers the helper as a global-layout listener on the view. On each layout
 * pass it compares the root view's height with the window's visible frame. Listeners hear only
 * when the open or closed state flips, and on opening they get the height gap.
 */
package com.yy.mobile.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens and closes over a view: the keyboard is open while the
 * visible part of the window is more than 100 dp shorter than the view's root.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final View mActivityRootView;
    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    /**
     * Starts false, so a keyboard that is already open at the first layout pass is reported as
     * opened then.
     */
    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        mActivityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mActivityRootView.getWindowVisibleDisplayFrame(visible);
        // For example, a root of 1920 px and a visible frame of 1200 px give 720; at density 3 the
        // threshold is 300, so the keyboard counts as open with height 720.
        int heightDiff = mActivityRootView.getRootView().getHeight() - visible.height();
        int threshold = (int) (100 * mActivityRootView.getResources().getDisplayMetrics().density);
        // Only a change of state notifies; a gap exactly equal to the threshold changes nothing.
        if (!mIsSoftKeyboardOpened && heightDiff > threshold) {
            mIsSoftKeyboardOpened = true;
            // Iterates a copy, so a listener can add listeners during a callback without a
            // ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (mIsSoftKeyboardOpened && heightDiff < threshold) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
