// Stand-in for the host's list scroll listener that pauses image loading while a list scrolls (the
// image loader here loads at once, so there is nothing to pause); the scrolls go on to the custom listener.
package com.yy.mobile.image;

import android.widget.AbsListView;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final AbsListView.OnScrollListener mCustomListener;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this(pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        mCustomListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mCustomListener != null) {
            mCustomListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mCustomListener != null) {
            mCustomListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
